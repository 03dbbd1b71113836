/*
 * Describes how to load one PKCS#11 device provider: the native libraries to load first, the
 * module and wrapper library paths, and optional tables mapping algorithm names to mechanism and
 * key-type codes. Instances come from a fixed table keyed by device type and library directory,
 * from a variant that picks that directory by library location, or from an XML element. The
 * provider reads these plain fields later when it loads libraries.
 */
package com.tellafen.crypto.imp.pkcs11;

import android.content.Context;

import com.tellafen.crypto.Version;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.imp.config.ConfigUtil;

import java.util.List;

import org.w3c.dom.Element;

public class ProviderConfigPkcs11 extends ProviderConfig {
	/**
	 * Library location selectors for create(String, int, Context); any other value makes that
	 * method return null.
	 */
	public static final int LIB_LOCAL = 1;
	public static final int LIB_ASSISTOR = 2;

	public static final String FT_SDKEY = "ftsdkey";
	public static final String WD_SDKEY = "wdsdkey";

	private String pkcs11Lib;// null means the wrapper lib is used as module
	private String[] libs;
	private String wrapperLib;

	/**
	 * Each table maps an algorithm name to a code; all three stay null when the configuration
	 * gives none, as for the WD_SDKEY preset.
	 */
	private MechanismConfig[] symCryptMechanism;
	private MechanismConfig[] symKeyGenMechanism;
	private KeyTypeConfig[] symKeyType;

	public String getPkcs11Lib() {
		return pkcs11Lib;
	}

	public void setPkcs11Lib(String pkcs11Lib) {
		this.pkcs11Lib = pkcs11Lib;
	}

	public String[] getLibs() {
		return libs;
	}

	public void setLibs(String[] libs) {
		this.libs = libs;
	}

	public String getWrapperLib() {
		return wrapperLib;
	}

	public void setWrapperLib(String wrapperLib) {
		this.wrapperLib = wrapperLib;
	}

	public MechanismConfig[] getSymCryptMechanism() {
		return symCryptMechanism;
	}

	public void setSymCryptMechanism(MechanismConfig[] symCryptMechanism) {
		this.symCryptMechanism = symCryptMechanism;
	}

	public MechanismConfig[] getSymKeyGenMechanism() {
		return symKeyGenMechanism;
	}

	public void setSymKeyGenMechanism(MechanismConfig[] symKeyGenMechanism) {
		this.symKeyGenMechanism = symKeyGenMechanism;
	}

	public KeyTypeConfig[] getSymKeyType() {
		return symKeyType;
	}

	public void setSymKeyType(KeyTypeConfig[] symKeyType) {
		this.symKeyType = symKeyType;
	}

	public ProviderConfigPkcs11(String name, String displayName, Version version, String wrapperLib, String pkcs11Lib,
			String[] libs) {
		super(name, displayName, version);
		this.wrapperLib = wrapperLib;
		this.pkcs11Lib = pkcs11Lib;
		this.libs = libs;
	}

	public ProviderConfigPkcs11(String name, String displayName, Version version, String wrapperLib, String pkcs11Lib,
			String[] libs, MechanismConfig[] symCryptMechanism, MechanismConfig[] symKeyGenMechanism,
			KeyTypeConfig[] symKeyType) {
		super(name, displayName, version);
		this.wrapperLib = wrapperLib;
		this.pkcs11Lib = pkcs11Lib;
		this.libs = libs;

		this.symCryptMechanism = symCryptMechanism;
		this.symKeyGenMechanism = symKeyGenMechanism;
		this.symKeyType = symKeyType;
	}

	/**
	 * Builds a fixed configuration for a known device type; sopath is joined to file names by
	 * plain string concatenation, so it must end with a path separator. A type matching neither
	 * constant gives null, and a null type throws NullPointerException.
	 */
	public static ProviderConfigPkcs11 create(String type, String sopath) {
		if (type.equals(FT_SDKEY)) {
			String[] libs = {
				sopath + "libstlport.so",
				sopath + "libFeiTian.so",
				sopath + "libshuttle_p11v220.so"
			};
			MechanismConfig[] symCryptMechanisms = {
				new MechanismConfig("SSF33/ECB/NoPadding", 0x80000024L),
				new MechanismConfig("SSF33/CBC/NoPadding", 0x80000023L),
				new MechanismConfig("SSF33/CBC/PKCS5Padding", 0x80000025L),
				new MechanismConfig("SCB2/ECB/NoPadding", 0x8000002bL),
				new MechanismConfig("SCB2/CBC/NoPadding", 0x8000002aL),
				new MechanismConfig("SCB2/CBC/PKCS5Padding", 0x8000002cL)
			};
			MechanismConfig[] symKeyGenMechanisms = {
				new MechanismConfig("SSF33", 0x80000021L),
				new MechanismConfig("SCB2", 0x80000028L)
			};
			KeyTypeConfig[] symKeyTypes = {
				new KeyTypeConfig("SSF33", 0x80000021L),
				new KeyTypeConfig("SCB2", 0x80000028L)
			};
			return new ProviderConfigPkcs11("ft-sdkey", "示例机构数字证书设备-FTSD", Version.UNKNOWN,
					sopath + "libPKCS11wrapper.so", sopath + "libshuttle_p11v220.so",
					libs, symCryptMechanisms, symKeyGenMechanisms, symKeyTypes);
		} else if (type.equals(WD_SDKEY)) {
			String[] libs = {
				sopath + "libWDPKCS11.so"
			};
			// This preset uses the shorter constructor, so no algorithm tables are set.
			return new ProviderConfigPkcs11("wd-sdkey", "示例机构数字证书设备-WDSD", Version.UNKNOWN,
					sopath + "libPKCS11wrapper.so", sopath + "libWDPKCS11.so",
					libs);
		} else {
			return null;
		}
	}
	/**
	 * Chooses the library directory: a fixed application directory for LIB_ASSISTOR, or this
	 * application's own lib directory built from the context's package name for LIB_LOCAL; context
	 * is read only in the LIB_LOCAL case.
	 */
	public static ProviderConfigPkcs11 create(String type,int libtype,Context context) {
		if (libtype == LIB_ASSISTOR) {
			return create(type, "/data/data/com.tellafen.client.assistor/lib/");
		} else if (libtype == LIB_LOCAL) {
			return create(type, "/data/data/" + context.getPackageName() + "/lib/");
		} else {
			return null;
		}
	}
	/**
	 * Accepts a 0x or 0X prefix as hexadecimal and anything else as decimal, so "0x10" and "16"
	 * both give 16. Malformed text throws NumberFormatException, and a sign before the prefix, as
	 * in "-0x10", falls to the decimal branch and fails.
	 */
	private static long parseLong(String str) {
		if (str.startsWith("0x") || str.startsWith("0X")) {
			return Long.parseLong(str.substring(2), 16);
		} else {
			return Long.parseLong(str);
		}
	}

	/**
	 * Reads name, deviceName and version attributes, optional libs, module and algorithm sections,
	 * and a required wrapper element. A missing optional section leaves its value null, while a
	 * present but empty one gives a zero-length array.
	 */
	public static ProviderConfigPkcs11 create(Element element) throws CryptoConfigException {
		String name = ConfigUtil.getAttribute(element, "name");
		String displayName = ConfigUtil.getAttribute(element, "deviceName");
		Version version = Version.parse(ConfigUtil.getAttribute(element, "version"));
		Element libs = ConfigUtil.childElement(element, "libs");
		String[] strLibs = null;
		if (libs != null) {
			List<Element> elements = ConfigUtil.childElements(libs, "lib");
			strLibs = new String[elements.size()];
			for (int i = 0; i < elements.size(); i++) {
				strLibs[i] = ConfigUtil.getAttribute(elements.get(i), "path");
			}
		}
		Element module = ConfigUtil.childElement(element, "module");
		String strModule = null;
		// Without a module element the path stays null, and initialize then passes the wrapper
		// path as both module and wrapper.
		if (module != null) {
			strModule = ConfigUtil.getAttribute(module, "path");
		}
		Element wrapper = ConfigUtil.childElement(element, "wrapper");
		// The wrapper is the one required child; its absence raises CryptoConfigException before
		// any algorithm section is read.
		if (wrapper == null) {
			CryptoConfigException e = new CryptoConfigException();
			e.setDetailMessage("miss wrapper element");
			throw e;
		}
		String strWrapper = ConfigUtil.getAttribute(wrapper, "path");

		Element symCryptMechanisms = ConfigUtil
				.childElement(element, "symCryptMechanisms");
		MechanismConfig[] symCryptMechanisms1 = null;
		// Each symCryptMechanism child supplies alg and mechanism attributes, so alg="X" with
		// mechanism="0x10" becomes MechanismConfig("X", 16); a bad number throws
		// NumberFormatException out of this method.
		if (symCryptMechanisms != null) {
			List<Element> elements = ConfigUtil.childElements(
					symCryptMechanisms, "symCryptMechanism");
			symCryptMechanisms1 = new MechanismConfig[elements.size()];
			for (int i = 0; i < elements.size(); i++) {
				String alg = ConfigUtil.getAttribute(elements.get(i), "alg");
				String val = ConfigUtil.getAttribute(elements.get(i), "mechanism");
				symCryptMechanisms1[i] = new MechanismConfig(alg,
						parseLong(val));
			}
		}
		Element symKeyGenMechanisms = ConfigUtil.childElement(element,
				"symKeyGenMechanisms");
		MechanismConfig[] symKeyGenMechanisms1 = null;
		// Same layout as above, read from symKeyGenMechanism children.
		if (symKeyGenMechanisms != null) {
			List<Element> elements = ConfigUtil.childElements(
					symKeyGenMechanisms, "symKeyGenMechanism");
			symKeyGenMechanisms1 = new MechanismConfig[elements.size()];
			for (int i = 0; i < elements.size(); i++) {
				String alg = ConfigUtil.getAttribute(elements.get(i), "alg");
				String val = ConfigUtil.getAttribute(elements.get(i), "mechanism");
				symKeyGenMechanisms1[i] = new MechanismConfig(alg,
						parseLong(val));
			}
		}
		Element symKeyTypes = ConfigUtil.childElement(element, "symKeyTypes");
		KeyTypeConfig[] symKeyTypes1 = null;
		// Key types use a keyType attribute instead of mechanism, parsed the same way.
		if (symKeyTypes != null) {
			List<Element> elements = ConfigUtil.childElements(
					symKeyTypes, "symKeyType");
			symKeyTypes1 = new KeyTypeConfig[elements.size()];
			for (int i = 0; i < elements.size(); i++) {
				String alg = ConfigUtil.getAttribute(elements.get(i), "alg");
				String val = ConfigUtil.getAttribute(elements.get(i), "keyType");
				symKeyTypes1[i] = new KeyTypeConfig(alg, parseLong(val));
			}
		}
		return new ProviderConfigPkcs11(name, displayName, version,
				strWrapper, strModule, strLibs, symCryptMechanisms1,
				symKeyGenMechanisms1, symKeyTypes1);
	}
}

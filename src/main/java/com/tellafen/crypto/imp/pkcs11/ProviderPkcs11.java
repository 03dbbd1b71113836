/*
 * Loads a device's native libraries, initializes the PKCS#11 module through the IAIK wrapper, and
 * lists one device per slot that holds a token. initialize must succeed before listDevices returns
 * anything, and finalize shuts the module down and clears the initialized flag; the module field
 * is shared by all three.
 */
package com.tellafen.crypto.imp.pkcs11;

import android.content.Context;

import com.tellafen.crypto.Device;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.imp.ProviderBase;
import com.tellafen.crypto.util.LogUtil;

import iaik.pkcs.pkcs11.DefaultInitializeArgs;
import iaik.pkcs.pkcs11.Module;
import iaik.pkcs.pkcs11.Slot;
import iaik.pkcs.pkcs11.wrapper.PKCS11Constants;
import iaik.pkcs.pkcs11.wrapper.PKCS11Exception;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProviderPkcs11 extends ProviderBase {

	private ProviderConfigPkcs11 config;

	private Module module;
	private Context context;

	@Override
	public ProviderConfig getConfig() {
		return config;
	}

	public ProviderPkcs11(ProviderConfigPkcs11 config) {
		this.config = config;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public Context getContext() {
		return this.context;
	}

	/**
	 * Returns false rather than throwing so initialize can stop at the first missing library. Note
	 * that UnsatisfiedLinkError, an Error, is caught here too.
	 */
	private boolean loadLib(String lib) {
		File fpath = new File(lib);
		if (!fpath.exists()) {
			LogUtil.error(getConfig().getName(), "init fail: lib "
					+ fpath.getPath() + " not exist");
			return false;
		}
		try {
			System.load(fpath.getPath());
		} catch (Exception | UnsatisfiedLinkError e) {
			LogUtil.error(getConfig().getName(), "init fail: can not load lib "
					+ fpath.getPath(), e);
			return false;
		}
		LogUtil.info(getConfig().getName(), "load lib: "
				+ fpath.getPath());
		return true;
	}

	@Override
	public boolean initialize() {
		// Cleared first so that every early return below leaves the provider marked uninitialized.
		this.setInitialized(false);
		String strModule = this.config.getPkcs11Lib();
		String strWrapper = this.config.getWrapperLib();
		// Load order is dependency libraries, then the module, then the wrapper, stopping at the
		// first one that is missing or fails to load.
		if (this.config.getLibs() != null) {
			String[] libs = this.config.getLibs();
			for (String lib : libs) {
				if (!loadLib(lib)) {
					return false;
				}
			}
		}
		if (strModule != null) {
			if (!loadLib(strModule)) {
				return false;
			}
		}
		if (!loadLib(strWrapper)) {
			return false;
		}
		try {
			if (strModule == null) {
				module = Module.getInstance(strWrapper, strWrapper);
			} else {
				module = Module.getInstance(strModule, strWrapper);
			}
			module.initialize(new DefaultInitializeArgs());
		} catch (PKCS11Exception e) {
			// A module that reports it is already initialized, for example after an earlier call
			// in this process, counts as success; any other PKCS#11 error code fails.
			if (e.getErrorCode() != PKCS11Constants.CKR_CRYPTOKI_ALREADY_INITIALIZED) {
				LogUtil.error(getConfig().getName(), "init fail", e);
				return false;
			}
		} catch (Exception e) {
			LogUtil.error(getConfig().getName(), "init fail", e);
			return false;
		}
		LogUtil.info(getConfig().getName(), "module init success");

		this.setInitialized(true);
		return true;
	}

	@Override
	public void finalize() {
		// Catches Throwable so a failing shutdown is only logged; the flag is cleared whether or
		// not it succeeds, but module keeps its reference.
		if (module != null) {
			try {
				module.finalize(null);
				LogUtil.info(getConfig().getName(), "finalize ok");
			} catch (Throwable e) {
				LogUtil.error(getConfig().getName(), "finalize fail", e);
			}
		}
		this.setInitialized(false);
	}

	@Override
	public List<? extends Device> listDevices() {
		List<Device> result = new ArrayList<Device>();
		// Both checks return an empty list rather than throwing, so callers cannot tell an
		// uninitialized provider from one with no tokens.
		if (module == null) {
			return result;
		}
		if (!isInitialized()) {
			return result;
		}
		try {
			module.getInfo();
			// true asks only for slots that currently hold a token.
			Slot[] tokens = module.getSlotList(true);
			LogUtil.debug(getConfig().getName(), "getSlotList find slot count "
					+ tokens.length);
			for (int i = 0; i < tokens.length; i++) {
				DevicePkcs11 device = new DevicePkcs11(this,
						tokens[i].getToken());
				result.add(device);
				LogUtil.debug(getConfig().getName(), "add device,tokenID="
						+ tokens[i].getToken().getTokenID());
			}
		} catch (Exception e) {
			LogUtil.error(getConfig().getName(), "list devices failed", e);
		}
		return result;
	}
}

/*
 * Builds a CryptoConfigImp from an XML stream: the root's version attribute becomes the config
 * version, and each child of the single providers element becomes one ProviderConfig chosen by its
 * type attribute. The create method stores the context in mContext before it parses any provider,
 * and createProviderConfig reads it. The createFromAssistor methods get the stream from Assistor
 * and pass it to create, which closes it. The three-argument form asks a listener how to handle a
 * missing config, a parse error or a failed version check.
 */
package com.tellafen.crypto.imp.config;

import android.content.Context;

import com.tellafen.crypto.Assistor;
import com.tellafen.crypto.Version;
import com.tellafen.crypto.config.CryptoConfig;
import com.tellafen.crypto.config.CryptoConfigFactory;
import com.tellafen.crypto.config.CryptoConfigListener;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.config.VersionChecker;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.exception.PendingException;
import com.tellafen.crypto.exception.VersionCheckException;
import com.tellafen.crypto.imp.file.ProviderConfigFile;
import com.tellafen.crypto.imp.lmblue.ProviderConfigLmblue;
import com.tellafen.crypto.imp.lmkj.ProviderConfigLmkj;
import com.tellafen.crypto.imp.lmotg.ProviderConfigLmotg;
import com.tellafen.crypto.imp.lmtf.ProviderConfigLmtf;
import com.tellafen.crypto.imp.pkcs11.ProviderConfigPkcs11;
import com.tellafen.crypto.imp.securecore.ProviderConfigSecureCore;
import com.tellafen.crypto.imp.zfnzsim.ProviderConfigZfnzsim;
import com.tellafen.crypto.imp.zfsim.ProviderConfigZfsim;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CryptoConfigFactoryImp extends CryptoConfigFactory {
	/**
	 * Holds the context from the latest create call; only file-type providers receive it during
	 * parsing.
	 */
	private Context mContext;

	@Override
	public CryptoConfig create(Context context, InputStream inputStream)
			throws CryptoConfigException {
		// This must be set before any createProviderConfig call, which reads it for file
		// providers.
		mContext = context;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		CryptoConfig config = new CryptoConfigImp();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(inputStream);
			Element root = doc.getDocumentElement();
			Version version = Version.parse(ConfigUtil
					.getAttribute(root, "version"));
			// getElementsByTagName searches all descendants, so a providers element nested at any
			// depth also counts toward the total.
			NodeList nodeList = root.getElementsByTagName("providers");
			if (nodeList == null) {
				CryptoConfigException e = new CryptoConfigException();
				e.setDetailMessage("miss providers node");
				throw e;
			}
			// Both zero and two or more matches fail here, so exactly one providers element is
			// accepted.
			if (nodeList.getLength() != 1) {
				CryptoConfigException e = new CryptoConfigException();
				e.setDetailMessage("too many providers node");
				throw e;
			}

			List<ProviderConfig> list = new ArrayList<ProviderConfig>();
			Node e_providers = nodeList.item(0);
			// Only direct child elements count, and each becomes one ProviderConfig in document
			// order.
			List<Element> list_e_provider = ConfigUtil
					.childElements(e_providers);
			for (int i = 0; i < list_e_provider.size(); i++) {
				list.add(createProviderConfig(list_e_provider.get(i)));
			}
			// Configs and version are set only after every provider has parsed, so a failure
			// part-way returns nothing.
			config.setProviderConfigs(list);
			config.setVersion(version);
		} catch (Exception e) {
			// Every exception, including the CryptoConfigException thrown above, is rewrapped with
			// just its message as the detail.
			CryptoConfigException e_error = new CryptoConfigException();
			e_error.setDetailMessage(e.getMessage());
			throw e_error;
		} finally {
			// The stream is closed on both success and failure, so callers must not reuse it, and
			// an error from close is ignored.
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
		return config;
	}

	private ProviderConfig createProviderConfig(Element e_provider)
			throws CryptoConfigException {
		// Matching is case-insensitive through toLowerCase, so "PKCS11" selects the pkcs11 branch.
		String type = ConfigUtil.getAttribute(e_provider, "type");
		if (type.toLowerCase().equals("file")) {
			return ProviderConfigFile.create(e_provider, mContext);
		}
		if (type.toLowerCase().equals("pkcs11")) {
			return ProviderConfigPkcs11.create(e_provider);
		}
		if (type.toLowerCase().equals("lmkj")) {
			return ProviderConfigLmkj.create(e_provider);
		}
		if (type.toLowerCase().equals("lmtf")) {
			return ProviderConfigLmtf.create_2(e_provider);
		}
		if (type.toLowerCase().equals("lmblue")) {
			return ProviderConfigLmblue.create_2(e_provider);
		}
		if (type.toLowerCase().equals("lmotg")) {
			return ProviderConfigLmotg.create_2(e_provider);
		}
		if (type.toLowerCase().equals("zfsim")) {
			return ProviderConfigZfsim.create(e_provider);
		}
		if (type.toLowerCase().equals("zfnzsim")) {
			return ProviderConfigZfnzsim.create(e_provider);
		}
		if (type.toLowerCase().equals("securecore")) {
			return ProviderConfigSecureCore.create(e_provider);
		}
		// Reached when the type matches none of the nine names above.
		CryptoConfigException e = new CryptoConfigException();
		e.setDetailMessage("illegal type attribute");
		throw e;
	}

	@Override
	public CryptoConfig createFromAssistor(Context context)
			throws CryptoConfigException {
		try {
			// The stream from Assistor is closed inside create, and any failure, lookup or parse,
			// comes out as a CryptoConfigException carrying the message.
			return create(context, Assistor.getCryptoConfig(context));
		} catch (Exception e) {
			CryptoConfigException e_error = new CryptoConfigException();
			e_error.setDetailMessage(e.getMessage());
			throw e_error;
		}
	}

	@Override
	public CryptoConfig createFromAssistor(Context context,
			CryptoConfigListener listener, VersionChecker checker)
			throws CryptoConfigException, VersionCheckException,
			PendingException {
		CryptoConfig cryptoConfig = null;
		InputStream input;

		try {
			input = Assistor.getCryptoConfig(context);
		} catch (Exception e_finder) {
			if (listener == null) {
				CryptoConfigException e = new CryptoConfigException();
				e.setDetailMessage(e_finder.getMessage());
				throw e;
			} else {
				// Listener codes: 0 throws a CryptoConfigException, 2 throws PendingException, and
				// any other value retries once with no listener and no checker, so that retry's
				// errors propagate directly.
				int method = listener.onNotFoundConfig(context);
				if (method == 0) {
					CryptoConfigException e = new CryptoConfigException();
					e.setDetailMessage(e_finder.getMessage());
					throw e;
				} else if (method == 2) {
					throw new PendingException("更新应用程序");
				} else {
					return createFromAssistor(context, null, null);
				}
			}
		}

		try {
			cryptoConfig = create(context, input);
		} catch (CryptoConfigException e_parse) {
			if (listener == null) {
				throw e_parse;
			} else {
				// The same code scheme applies to parse errors, for example a listener returning 1
				// retries without callbacks.
				int method = listener.onConfigParseError(context);
				if (method == 0) {
					CryptoConfigException e = new CryptoConfigException();
					e.setDetailMessage(e_parse.getMessage());
					throw e;
				} else if (method == 2) {
					throw new PendingException("更新应用程序");
				} else {
					return createFromAssistor(context, null, null);
				}
			}
		}

		// 检查版本
		if (checker != null) {
			// Provider checks run only if the overall version passes, and they stop at the first
			// provider that fails, so result is false if either check fails.
			boolean result = checker.checkVersion(cryptoConfig.getVersion());
			if (result) {
				for (ProviderConfig provider : cryptoConfig
						.getProviderConfigs()) {
					result = checker.checkProviderVersion(provider);
					if (!result) {
						break;
					}
				}
			}

			if (!result) {
				if (listener == null) {
					throw new VersionCheckException();
				} else {
					// A retry here passes a null checker, so the config it returns is not
					// version-checked.
					int method = listener.onVersionCheckFailed(context);
					if (method == 0) {
						throw new VersionCheckException();
					} else if (method == 2) {
						throw new PendingException("正在更新应用程序");
					} else {
						return createFromAssistor(context, null, null);
					}
				}

			}
		}

		return cryptoConfig;
	}
}

/*
 * Treats key stores kept as files as devices: it lists them, creates empty ones, imports PKCS12
 * data into them and deletes them, using the directories and suffixes from its ProviderConfigFile.
 * Loading the class registers the BouncyCastle provider, which every KeyStore lookup here names
 * explicitly. listDevices crosses each configured root with each configured suffix and wraps every
 * match in a DeviceFile. Both create methods first pass a license check, map the requested
 * FileType to a suffix, and resolve the target directory through the config's position-based root
 * path.
 */
package com.tellafen.crypto.imp.file;

import android.content.Context;

import com.tellafen.crypto.Device;
import com.tellafen.crypto.FileType;
import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.imp.LICENSE;
import com.tellafen.crypto.imp.ProviderBase;
import com.tellafen.crypto.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ProviderFile extends ProviderBase {
	// bc provider
	private static final String BC = org.bouncycastle.jce.provider.BouncyCastleProvider.PROVIDER_NAME;

	// 根目录
	public static final String ROOT_PATH = "/tellafen";

	// secretkey的access password
	public static final String SECRETKEY_PASSWORD = "123456";

	// key store 默认password
	public static final String KEYSTORE_PASSWORD = "123456";

	static {
		// Registered on class load so that KeyStore.getInstance with the BC provider name
		// resolves; Security.addProvider does nothing if a provider of that name is already
		// installed.
		Security.addProvider(new BouncyCastleProvider());
	}

	private ProviderConfigFile config;
	
	/**
	 * Set only through setContext; it is separate from the context held by the config, which is
	 * the one storage probing uses.
	 */
	private Context context;

	/**
	 * 构造函数
	 */
	public ProviderFile() {
		this.config = new ProviderConfigFile();
	}

	/**
	 * 构造函数
	 * 
	 * @param config
	 *            配置信息
	 */
	public ProviderFile(ProviderConfigFile config) {
		this.config = config;
	}

	@Override
	public ProviderConfig getConfig() {
		return this.config;
	}
	
	@Override
	public Context getContext() {
		return context;
	}
	
	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	private List<DeviceFile> listDevices(File ksDirectory, FileTypeConfig t) {
		List<DeviceFile> devices = new ArrayList<DeviceFile>();
		// The filter keeps names matching the suffix; File.list returns null when the directory
		// cannot be read or is not a directory, which is treated like no matches.
		String[] files = ksDirectory.list(new KeyStoreFileFilter(t
				.getFileSuffix()));
		if (files == null || files.length == 0) {
			return devices;
		}

		for (int i = 0; i < files.length; i++) {
			LogUtil.debug(getConfig().getName(), "find file keystore: "
					+ ksDirectory.getPath() + File.separator + files[i]);
            // Found files are wrapped with false as the last argument, where createFileDevice
            // passes true for a file it has just written.
            devices.add(new DeviceFile(this, ksDirectory.getPath()
                            + File.separator + files[i], t, false));
		}
		return devices;
	}

	@Override
	public List<? extends Device> listDevices() {
		List<DeviceFile> devices = new ArrayList<DeviceFile>();
		List<String> rootDirectorys = this.config.getRootPath();
		for (int i = 0; i < rootDirectorys.size(); i++) {
			File rootDirectory = new File(rootDirectorys.get(i));

			// A missing root logs an error and returns what was collected from earlier roots, so
			// later roots are not scanned.
			if (!rootDirectory.exists()) {
				LogUtil.error(getConfig().getName(), "root path "
						+ rootDirectory.getPath() + " not exist");
				return devices;
			}

			FileTypeConfig[] fileTypes = ((ProviderConfigFile) getConfig())
					.getFileType();
			// Every root is searched for all configured suffixes, so with the defaults one root is
			// scanned for .keystore, .pfx and .p12 files.
			for (FileTypeConfig t : fileTypes) {
				devices.addAll(listDevices(rootDirectory, t));
			}
		}

		LogUtil.debug(getConfig().getName(), "find device count "
				+ devices.size());
		return devices;
	}

	/**
	 * 创建一个keystore文件设备. 创建一个指定算法的keystore文件.
	 * 密钥类型包括BKS与PKCS12类型的文件.
	 * 
	 * @param name
	 *            密钥的名称
	 * @param subType
	 *            密钥库的实现类型
	 * @param position
	 *            设备存放位置
	 * @return 密钥库的设备对象
	 * @throws DeviceException
	 */
	public DeviceFile createFileDevice(String name, FileType subType,
			ProviderManager.FileDevicePosition position) throws DeviceException {
		// A license result of 0 rejects the call before any file is touched, carrying the license
		// message in the DeviceException.
		LICENSE.CheckLicenseResult result = LICENSE.getInstance().checkLicense();
		if (result.getResult() == 0) {
			DeviceException de = new DeviceException();
			de.setDetailMessage(result.getMessage());
			throw de;
		}

		FileTypeConfig type;
		// PKCS12 devices are always created with the .p12 suffix even though listing also accepts
		// .pfx.
		if (subType.equals(FileType.BKS)) {
			type = new FileTypeConfig(".keystore", subType);
		} else if (subType.equals(FileType.PKCS12)) {
			type = new FileTypeConfig(".p12", subType);
		} else {
			DeviceException de = new DeviceException();
			de.setDetailMessage("不支持的文件类型");
			throw de;
		}

		try {
			// For name demo, type BKS and position SDCard the file is the external storage
			// directory plus /tellafen/demo.keystore; an existing file aborts with a
			// DeviceException instead of being overwritten.
			File file = new File(((ProviderConfigFile) getConfig())
					.getRootPath(position) + File.separator + name + type.getFileSuffix());
			if (file.exists()) {
				DeviceException e = new DeviceException();
				e.setDetailMessage("设备已存在！");
				throw e;
			}

			final KeyStore ks = KeyStore.getInstance(subType.name(), BC);
			// Loading with a null stream creates an empty key store, which is then written to the
			// file under the fixed KEYSTORE_PASSWORD.
			ks.load(null, KEYSTORE_PASSWORD.toCharArray());

			FileOutputStream fis = new FileOutputStream(file);
			ks.store(fis, KEYSTORE_PASSWORD.toCharArray());
			fis.close();
			return new DeviceFile(this, file.getPath(), type, true);
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new DeviceException(ex);
		} catch (DeviceException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DeviceException(ex);
		}
	}

	/**
	 * 删除一个keystore文件设备
	 * 
	 * @throws DeviceException
	 */
	public void deleteFileDevice(Device device) throws DeviceException {
		// Subtype strings are matched against the FileType names BKS and PKCS12; for PKCS12 both
		// the .p12 and .pfx files named after the label are targeted.
		String label = device.getDeviceInfo().getLabel();
		String subtype = device.getDeviceInfo().getSubType();
		String[] fileSufx = new String[2];
		if (subtype.equals("BKS")) {
			fileSufx[0] = ".keystore";
		} else if (subtype.equals("PKCS12")) {
			fileSufx[0] = ".p12";
			fileSufx[1] = ".pfx";
		} else {
			DeviceException de = new DeviceException();
			de.setDetailMessage("不支持的文件类型");
			throw de;
		}
		List<String> rootDir = config.getRootPath();
		// Deletion is attempted under every root directory and the result of each delete is
		// ignored, so the label is removed wherever it exists and missing files raise no error.
		for (int i = 0, length = rootDir.size();i < length; i++) {
			for (int j = 0, len = fileSufx.length; j < len; j++) {
				if (!new File(rootDir.get(i) + File.separator + label + fileSufx[j])
				        .delete()) {
					continue;
				}
			}
		}
	}

	/**
	 * 使用PKCS12标准密钥库文件创建一个keystore设备. 将文件保存为指定类型.
	 * 
	 * @param name
	 *            密钥的名称
	 * @param subType
	 *            要保存的密钥库类型
	 * @param pfxFileData
	 *            PKCS12密钥库文件数据
	 * @param password
	 *            PKCS12密钥库密码
	 * @param position
	 *            设备存放位置
	 * 
	 * @return 总是返回null
	 * @throws DeviceException
	 */
	public DeviceFile createFileDeviceWithPKCS12(String name, FileType subType,
			byte[] pfxFileData, String password, ProviderManager.FileDevicePosition position)
			throws DeviceException {

		LICENSE.CheckLicenseResult result = LICENSE.getInstance().checkLicense();
		if (result.getResult() == 0) {
			DeviceException de = new DeviceException();
			de.setDetailMessage(result.getMessage());
			throw de;
		}
		FileTypeConfig type;
		if (subType.equals(FileType.BKS)) {
			type = new FileTypeConfig(".keystore", subType);
		} else if (subType.equals(FileType.PKCS12)) {
			type = new FileTypeConfig(".p12", subType);
		} else {
			DeviceException de = new DeviceException();
			de.setDetailMessage("不支持的文件类型");
			throw de;
		}

		try {
			// A non-PKCS12 target (BKS) converts the data: it is parsed as PKCS12 and its key
			// entries are copied into a new store of the target type.
			if (!subType.equals(FileType.PKCS12)) {
				KeyStore pk = KeyStore.getInstance("PKCS12", BC);

				InputStream fis = new ByteArrayInputStream(pfxFileData);
				pk.load(fis, password.toCharArray());

				KeyStore bks = KeyStore.getInstance(subType.name(), BC);
				bks.load(null, KEYSTORE_PASSWORD.toCharArray());

				// 获取证书别名
				Enumeration<String> aliases = pk.aliases();
				while (aliases.hasMoreElements()) {
					String alias = aliases.nextElement();

					// Only key entries are copied, each key with its certificate chain and
					// protected by the PKCS12 password; certificate-only entries are dropped, and
					// the store itself is saved under KEYSTORE_PASSWORD.
					if (pk.isKeyEntry(alias)) { // 该证书的别名是否和密钥有关
						// 导入证书
						Key prk = pk.getKey(alias,
								password.toCharArray());
						Certificate certs[] = pk.getCertificateChain(alias);
						bks.setKeyEntry(alias, prk, password.toCharArray(),
								certs);
					}
				}

				// The target file is opened without an existence check, so an existing file of
				// that name is replaced.
				FileOutputStream bksOut = new FileOutputStream(
						((ProviderConfigFile) getConfig()).getRootPath(position)
								+ File.separator + name + type.getFileSuffix());
				bks.store(bksOut, KEYSTORE_PASSWORD.toCharArray());

				fis.close();
				bksOut.close();

				// Both branches return null rather than a DeviceFile, so callers must find the new
				// device through listDevices.
				return null;
			} else {
				KeyStore ks = KeyStore.getInstance(subType.name(), BC);
				InputStream fis = new ByteArrayInputStream(pfxFileData);
				// For a PKCS12 target the data is loaded with the given password and stored again
				// under the given password; unlike createFileDevice, an existing file is
				// overwritten.
				ks.load(fis, password.toCharArray());

				File file = new File(((ProviderConfigFile) getConfig())
						.getRootPath(position) + File.separator + name
						+ type.getFileSuffix());
				FileOutputStream fos = new FileOutputStream(file);
				ks.store(fos, password.toCharArray());

				fis.close();
				fos.close();

				return null;
			}
		} catch (Exception ex) {
			throw new DeviceException(ex);
		}
	}
}

/*
 * Holds the settings of the file-based key-store provider: the directories searched for key-store
 * files, the file suffixes mapped to store types, and the Android context used to find storage.
 * Settings come from the constructors or from an XML element through create, which validates each
 * fileType entry. The directory list is shared mutable state. getRootPath fills it by probing
 * internal and external storage only while it is still empty, and addRootPath or
 * getRootPath(position) append to it later. File types likewise stay null until getFileType first
 * supplies the default suffixes.
 */
package com.tellafen.crypto.imp.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.tellafen.crypto.FileType;
import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.Version;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.imp.config.ConfigUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 基于文件设备工厂的配置信息类，用于获取管理文件设备的相关配置信息
 */
public class ProviderConfigFile extends ProviderConfig {

	/**
	 * 密钥存储的路径,此路径可配置为多个 例如可配置为： /storage/sdcard/tellafen/woeefiles/ 和
	 * /storage/sdcard0/tellafen/woeefiles/ 这样就可以管理多个系统存储空间
	 */
	private List<String> rootPath = new ArrayList<String>();

	/**
	 * 要管理的密钥文件后缀名, 此配置可以配置多个文件后缀名, 多种文件的处理可能有区别 例如可配置为 .p12
	 */
	private FileTypeConfig[] fileType;

	/**
	 * android的上下文
	 */
	private Context context;

	/**
	 * 默认构造函数,用于系统提供默认的配置信息
	 */
	public ProviderConfigFile() {
		// No root path, file types or context are set here; getFileType later falls back to the
		// defaults, while getRootPath() needs a context whenever the list is still empty.
		super("file", "示例数字证书设备-FILE", Version.UNKNOWN);
	}

	/**
	 * 指定配置构造函数,由用户指定各配置的值
	 * 
	 * @param name
	 *            名称
	 * @param description
	 *            描述
	 * @param version
	 *            版本
	 * @param rootPath
	 *            文件密钥存储的根路径
	 */
	public ProviderConfigFile(String name, String description, Version version,
			String rootPath) {
		super(name, description, version);
		this.rootPath.add(rootPath);
	}

	public ProviderConfigFile(String name, String description, Version version,
			String rootPath, FileTypeConfig[] fileType, Context context) {
		super(name, description, version);
		// A null or empty path adds nothing, leaving the list empty so getRootPath() probes
		// storage on first use; mkdir creates only the last directory level, and the path is
		// listed even if creation fails.
		if (rootPath != null && !rootPath.equals("")
				&& !this.rootPath.contains(rootPath)) {
			File file = new File(rootPath);
			if (!file.exists())
				file.mkdir();
			this.rootPath.add(rootPath);
		}

		this.fileType = fileType;
		this.context = context;
	}

	/**
	 * 获取FILE的密钥和证书存放的根目录
	 * 
	 * @return 存放密钥和证书的根目录
	 */
	@SuppressLint("NewApi")
	public List<String> getRootPath() {
		// Probing happens only on a call that finds the list empty; after that the cached list,
		// including any later additions, is returned as it stands.
		if (this.rootPath.isEmpty()) {

			// For SDK level 8 and below, mounted external storage is listed first and the internal
			// files directory second; newer levels put internal storage first.
			if (Integer.parseInt(Build.VERSION.SDK) <= 8) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File m1 = Environment.getExternalStorageDirectory();
					addRootPath(m1.getPath() + "/tellafen");
				}

				// 获取系统内置存储器
				File m2 = context.getFilesDir();
				addRootPath(m2.getPath() + "/tellafen");
			} else {
				// 获取系统内置存储器
				File m2 = context.getFilesDir();
				addRootPath(m2.getPath() + "/tellafen");

				// 存储状态管理类-获取所有外置存储器路径
				StorageManager sm = (StorageManager) context
						.getSystemService(Context.STORAGE_SERVICE);

				try {
					// getVolumePaths is looked up by reflection, and if lookup or invocation
					// throws, the catch falls back to the single primary external directory when
					// it is mounted; each volume gets the /tellafen suffix, so a volume
					// /storage/emulated/0 gives /storage/emulated/0/tellafen.
					Method getPaths = StorageManager.class
							.getMethod("getVolumePaths");
					String[] paths = (String[]) getPaths.invoke(sm);
					for (int i = 0; i < paths.length; i++)
						addRootPath(paths[i] + "/tellafen");

				} catch (Exception e) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						File m1 = Environment.getExternalStorageDirectory();
						addRootPath(m1.getPath() + "/tellafen");
					}
				}
			}
		}
		return this.rootPath;
	}

	public String getRootPath(ProviderManager.FileDevicePosition position) {
		// Memory maps to the internal files directory without adding it to the list; any position
		// other than Memory or SDCard yields an empty string, which callers then put in front of a
		// file separator.
		if (position
				.equals(com.tellafen.crypto.ProviderManager.FileDevicePosition.Memory))
			return context.getFilesDir().getPath() + "/tellafen";
		else if (position
				.equals(com.tellafen.crypto.ProviderManager.FileDevicePosition.SDCard)) {
			String path = Environment.getExternalStorageDirectory()
					.getPath() + "/tellafen";
			// Made and listed like the probed roots, so a device created here is found again.
			if (!getRootPath().contains(path))
				addRootPath(path);
			return path;
		} else
			return "";
	}

	/**
	 * 添加存储路径
	 * 
	 * @param path
	 *            存储路径
	 */
	public void addRootPath(String path) {
		// Duplicates are not checked here, and the path is appended only if the directory exists
		// after the mkdir attempt, so a location that cannot be created is skipped without error.
		File m = new File(path);
		if (!m.exists()) // 存储路径不存在，先创建
			m.mkdir();
		if (m.exists()) // 存储路径存在
			this.rootPath.add(path);
	}

	/**
	 * 获取FILE要管理的密钥和证书存放的后缀名
	 * 
	 * @return 存放密钥和证书的后缀名
	 */
	public FileTypeConfig[] getFileType() {
		// Lazily defaults to every supported suffix; the stored array itself is returned, so
		// changes to it affect this config.
		if (fileType == null) {
			fileType = getAllFileTypes();
		}
		return this.fileType;
	}

	public void setFileType(FileTypeConfig[] fileType) {
		this.fileType = fileType;
	}

	public void setFileType(FileType[] fileType) {
		List<FileTypeConfig> list = new ArrayList<FileTypeConfig>();
		// Each BKS entry gives one suffix and each PKCS12 entry two, and other types are dropped,
		// so {PKCS12, BKS} yields .pfx, .p12, .keystore in that order.
		for (FileType type : fileType) {
			if (type == FileType.BKS) {
				list.add(new FileTypeConfig(".keystore", type));
			} else if (type == FileType.PKCS12) {
				list.add(new FileTypeConfig(".pfx", type));
				list.add(new FileTypeConfig(".p12", type));
			}
		}
		this.fileType = list.toArray(new FileTypeConfig[0]);
	}

	/**
	 * 获取所有支持的密钥文件类型后缀名
	 * 
	 * @return 所有支持的密钥文件类型
	 */
	public static FileTypeConfig[] getAllFileTypes() {
		FileTypeConfig[] types = new FileTypeConfig[] {
				new FileTypeConfig(".keystore", FileType.BKS),
				new FileTypeConfig(".pfx", FileType.PKCS12),
				new FileTypeConfig(".p12", FileType.PKCS12) };

		return types;
	}

	/**
	 * 根据XML节点创建配置对象
	 * 
	 * @param element
	 *            XML 节点对象
	 * @param context
	 *            Android的上下文
	 * @return 创建好的配置对象
	 * @throws CryptoConfigException
	 */
	public static ProviderConfigFile create(Element element, Context context)
			throws CryptoConfigException {
		// name, deviceName and version are read with getAttribute while rootPath is read with
		// getOptionalAttribute, so only rootPath may be absent.
		String name = ConfigUtil.getAttribute(element, "name");
		String description = ConfigUtil.getAttribute(element, "deviceName");
		Version version = Version.parse(ConfigUtil.getAttribute(element,
				"version"));
		String rootPath = ConfigUtil.getOptionalAttribute(element, "rootPath");

		Element fileTypesElement = ConfigUtil.childElement(element, "fileTypes");
		if (fileTypesElement != null) {
			List<Element> fileTypeElements = ConfigUtil.childElements(
					fileTypesElement, "fileType");
			FileTypeConfig[] types = new FileTypeConfig[fileTypeElements.size()];
			for (int i = 0; i < fileTypeElements.size(); i++) {
				Element fileTypeElement = fileTypeElements.get(i);
				String type = ConfigUtil.getAttribute(fileTypeElement, "type");
				String fileSuffix = ConfigUtil.getAttribute(fileTypeElement,
						"fileSuffix");
				// Type names match case-insensitively, so BKS and bks both work, and the
				// fileSuffix is kept exactly as written; any other type aborts the whole parse
				// with CryptoConfigException.
				if (type.toLowerCase().equals("bks")) {
					types[i] = new FileTypeConfig(fileSuffix, FileType.BKS);
				} else if (type.toLowerCase().equals("pkcs12")) {
					types[i] = new FileTypeConfig(fileSuffix, FileType.PKCS12);
				} else {
					CryptoConfigException exception = new CryptoConfigException();
					exception.setDetailMessage("illegal fileType " + type);
					throw exception;
				}
			}
			// Without a fileTypes element the file types are left null and filled on first read;
			// the context is stored in both cases so getRootPath can probe storage.
			return new ProviderConfigFile(name, description, version, rootPath,
			        types, context);
		} else {
			return new ProviderConfigFile(name, description, version, rootPath,
			        null, context);
		}
	}
}

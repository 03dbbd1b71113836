/*
 * Declares the contract for a certificate-library manager, together with a static Factory that
 * hands out one shared instance. Callers get the manager from Factory.getInstance and load
 * Provider entries from local storage, an assistor, a CryptoConfig or a list. They then list, open
 * or select a Device and enumerate or select a Cert or Container on it. File-backed devices can
 * also be created or deleted directly.
 */
package com.tellafen.crypto;

import android.content.Context;

import com.tellafen.crypto.config.CryptoConfig;
import com.tellafen.crypto.config.CryptoConfigListener;
import com.tellafen.crypto.config.VersionChecker;
import com.tellafen.crypto.exception.CancelException;
import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.exception.CryptoException;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.NoCertExistException;
import com.tellafen.crypto.exception.NoDeviceExistException;
import com.tellafen.crypto.exception.PendingException;
import com.tellafen.crypto.exception.VersionCheckException;

import java.io.IOException;
import java.util.List;

/**
 * 数字证书库管理器, 用于加载证书库, 创建设备和枚举/选择证书
 */
public interface ProviderManager
{
	class Factory
	{
		/**
		 * Cached instance shared by every getInstance call; it stays null until
		 * createProviderManager returns.
		 */
		private static ProviderManager manager = null;
		
		public static ProviderManager getInstance(Context context) throws CryptoException
		{
			// The first call builds the manager through ObjectFactory, and every later call reuses
			// it and only passes the new Context to setContext.
			if(manager==null){
				try{
					manager = ObjectFactory.getInstance(context).createProviderManager();
					manager.setContext(context);
				}catch(Exception e){
					throw new CryptoException("创建ProviderManager失败: "+e.getMessage());
				}
			}else{
				manager.setContext(context);
			}
			return manager;
		}
	}
	
	void setLicense(String license) throws CryptoConfigException;
	
	Version getVersion();
	void setContext(Context context) ;
	void initialize();
	/**
	 * This redeclares Object.finalize as public with no checked exceptions, so each implementing
	 * class must override it as public and cannot throw Throwable from it.
	 */
	void finalize();
	boolean isInited();
	void bindDevice(List<String> list_futureTestIDs, List<String> list_gmTestIDs);
	void reset();
	void setDefaultLogin(Login login);
	Login getDefaultLogin();
	void addProvider(Provider provider);
	void addProviders(List<Provider> provider);
	void setProviders(List<Provider> providers);
	void clearProviders();
	/**
	 * Loads providers from local storage using a Context and a password; unlike the other loaders,
	 * it can also fail with IOException.
	 */
	void addProvidersFromLocal(Context context, String pevPassword)
			throws CryptoException, CryptoConfigException, IOException;
	void addProvidersFromAssistor(Context context) throws CryptoConfigException;
	/**
	 * Unlike the one-argument form, this overload also takes a listener and a VersionChecker, and
	 * it may throw VersionCheckException or PendingException.
	 */
	void addProvidersFromAssistor(Context context, CryptoConfigListener listener, VersionChecker versionChecker) throws CryptoConfigException, VersionCheckException, PendingException;
	void addProvidersFromConfig(CryptoConfig cryptoConfig);
	List<Provider> getProviders();
	List<Device> listDevice();
	
	/**
	 * 获取已打开的设备个数
	 * @return
	 */
	int getDeviceCount();
	
	/**
	 * 根据设备索引获取设备
	 * @param deviceIndex
	 * @return
	 * @throws NoDeviceExistException 
	 */
	Device getDevice(int deviceIndex) throws NoDeviceExistException;
	
	/**
	 * 获取已打开的设备列表
	 */
	List<Device> getDevices();
	
	void closeAllDevice();
	Device selectDevice(boolean auto) throws NoDeviceExistException, CancelException;
	Device selectDevice(boolean auto, DeviceSelect ds) throws NoDeviceExistException, CancelException;

	/**
	 * 获取所有证书
	 */
	List<Cert> listCert() throws DeviceException, ConnectionException;
	/**
	 * listCert declares DeviceException and ConnectionException while getCerts declares none, so
	 * getCerts is the variant that cannot fail with a checked exception.
	 */
	List<Cert> getCerts();
	
	/**
	 * 获取容器列表
	 * @return 容器列表
	 * @throws DeviceException
	 */
	List<Container> listContainer() throws DeviceException;
	
	/**
	 * Same split as for certificates: listContainer may throw DeviceException, while getContainers
	 * declares no checked exception.
	 */
	List<Container> getContainers();
	
	/**
	 * 获取证书总数
	 * @return
	 * @throws DeviceException 
	 */
	int getCertCount() throws DeviceException;
	
	/**
	 * 根据证书索引获取证书
	 * @param certIndex
	 * @return
	 * @throws NoCertExistException 
	 * @throws DeviceException 
	 */
	Cert getCert(int certIndex) throws DeviceException, NoCertExistException;
	
	/**
	 * Sign and encrypt certificates have their own counts and their own index space, separate from
	 * getCertCount and getCert.
	 */
	int getSignCertCount() throws DeviceException;
	int getEncryptCertCount() throws DeviceException;
	
	Cert getSignCert(int idx) throws DeviceException, NoCertExistException;
	Cert getEncryptCert(int idx) throws DeviceException, NoCertExistException;
	
	Cert selectCert(boolean auto) throws NoCertExistException, DeviceException, CancelException;
	Cert selectCert(boolean auto, CertSelect cs) throws NoCertExistException, DeviceException, CancelException;
	Cert getSelectCert();
	
	Cert selectSignCert(boolean auto) throws NoCertExistException, DeviceException, CancelException;
	Cert selectSignCert(boolean auto, CertSelect cs) throws NoCertExistException, DeviceException, CancelException;
	
	Cert selectEncryptCert(boolean auto) throws NoCertExistException, DeviceException, CancelException;
	Cert selectEncryptCert(boolean auto, CertSelect cs) throws NoCertExistException, DeviceException, CancelException;
	Device getSelectDevice();
	
	void setDeviceListener(DeviceListener listener);
	DeviceListener getDeviceListener();
	
	void setDefaultProgress(Progress progress);
	Progress getDefaultProgress();
	void setEnableProgress(boolean enable);
	boolean isEnableProgress();
	
	/**
	 * Device factories: a secure-core device is built from a name and a PIN, and a file device is
	 * placed by FileDevicePosition; the PKCS12 variant also takes the PKCS#12 bytes and their
	 * password.
	 */
	Device createSecureCoreDevice(String devName, String pin)throws DeviceException;
	Device createFileDevice(String fileName, FileType type, FileDevicePosition position)throws DeviceException;
	Device createFileDeviceWithPKCS12(String fileName,FileType type,byte[] p12Data,String p12Password,FileDevicePosition position) throws DeviceException;
	void deleteFileDevice(Device device) throws DeviceException;
	
	/**
	 * Storage location for a file device, passed to createFileDevice and
	 * createFileDeviceWithPKCS12.
	 */
	public enum FileDevicePosition
	{
		SDCard,
		Memory
	}
}

/*
 * Contract for one certificate device that holds key containers, certificates, named symmetric
 * keys and named data objects. It offers open and close, and login by password, by a Login object
 * or with no argument. It also covers password setting, formatting with an admin credential, and
 * listing, creating and deleting containers. Certificates can be counted and fetched by index,
 * across all of them or by sign and encrypt kind, or chosen through the selectCert variants, which
 * can hand the choice to a CertSelect and report an abandoned choice as CancelException. Symmetric
 * keys are SKey objects used to build SymCrypters, and beginTrans and endTrans bracket a named
 * transaction.
 */
package com.tellafen.crypto;

import com.tellafen.crypto.exception.CancelException;
import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.ContainerException;
import com.tellafen.crypto.exception.DataException;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.DeviceOpenException;
import com.tellafen.crypto.exception.FormatDeviceException;
import com.tellafen.crypto.exception.KeyException;
import com.tellafen.crypto.exception.LoginException;
import com.tellafen.crypto.exception.NoCertExistException;
import com.tellafen.crypto.exception.SetPasswordException;
import com.tellafen.crypto.exception.SymCryptException;

import java.util.List;

/**
 * 证书设备(文件, USB Key等), 包含若干容器
 */
public interface Device {
	Provider getProvider();

	String getName();

	DeviceInfo getDeviceInfo() throws DeviceException;

	void open() throws DeviceOpenException, ConnectionException;

	void close();

	boolean isOpened();

	void reset();

	void login(String password) throws LoginException, ConnectionException;

	void login(Login login) throws LoginException, ConnectionException;

	void login() throws LoginException, ConnectionException;

	void cspLogin(String password) throws LoginException, ConnectionException;

	void logout();

	boolean isLogined();

	Login getDefaultLogin();

	void setPassword(String oldPassword, String newPassword)
			throws SetPasswordException, DeviceException, ConnectionException;

	void initPassword(String admin, String password) throws SetPasswordException, DeviceException;

	void format(String admin, String label) throws FormatDeviceException, DeviceException;

	/**
	 * 枚举容器; 实现类可返回 List&lt;? extends Container&gt;
	 */
	@SuppressWarnings("rawtypes")
	List listContainer() throws DeviceException, ConnectionException;

	Container createContainer(String type) throws ContainerException, DeviceException, LoginException;

	void deleteContainer(Container container) throws ContainerException, DeviceException, LoginException;

	List<Cert> listCert() throws DeviceException, ConnectionException;

	List<Cert> getCerts();

	int getCertCount() throws DeviceException, ConnectionException;

	int getSignCertCount() throws DeviceException, ConnectionException;

	int getEncryptCertCount() throws DeviceException, ConnectionException;

	/**
	 * These index lookups pair with getCertCount, getSignCertCount and getEncryptCertCount;
	 * NoCertExistException reports that no certificate is at the index.
	 */
	Cert getCert(int index) throws DeviceException, NoCertExistException, ConnectionException;

	Cert getSignCert(int index) throws DeviceException, NoCertExistException, ConnectionException;

	Cert getEncryptCert(int index) throws DeviceException, NoCertExistException, ConnectionException;

	Cert getSelectCert();

	Cert selectCert(boolean reselect) throws NoCertExistException, DeviceException, CancelException, ConnectionException;

	/**
	 * The CertSelect form lets the caller decide how the pick is made; its select returns an index
	 * into the list it is given.
	 */
	Cert selectCert(boolean reselect, CertSelect select)
			throws NoCertExistException, DeviceException, CancelException, ConnectionException;

	Cert selectSignCert(boolean reselect) throws NoCertExistException, DeviceException, CancelException, ConnectionException;

	Cert selectSignCert(boolean reselect, CertSelect select)
			throws NoCertExistException, DeviceException, CancelException, ConnectionException;

	Cert selectEncryptCert(boolean reselect)
			throws NoCertExistException, DeviceException, CancelException, ConnectionException;

	Cert selectEncryptCert(boolean reselect, CertSelect select)
			throws NoCertExistException, DeviceException, CancelException, ConnectionException;

	SKey generateKey(String name, String algorithm) throws KeyException, DeviceException;

	SKey importKey(String name, String algorithm, byte[] data) throws KeyException, DeviceException;

	SKey getKey(String name) throws KeyException, DeviceException;

	void deleteKey(SKey key) throws KeyException, DeviceException;

	SymCrypter createSymCrypter(String algorithm, boolean isEncrypt, SKey key)
			throws SymCryptException, DeviceException;

	/**
	 * This form adds an initialization vector; the shorter form leaves it to the implementation.
	 */
	SymCrypter createSymCrypter(String algorithm, boolean isEncrypt, SKey key, byte[] iv)
			throws SymCryptException, DeviceException;

	String[] supportSymCryptAlgs();

	boolean isSupportSymCryptAlg(String algorithm);

	byte[] getRandom(int count) throws DeviceException;

	byte[] readData(String name) throws DataException, DeviceException, LoginException;

	void writeData(String name, byte[] data, boolean readOnly)
			throws DataException, DeviceException, LoginException, ConnectionException;

	void deleteData(String name) throws DataException, DeviceException, LoginException, ConnectionException;

	String[] enumData() throws DataException, DeviceException;

	int getKeystoreVersion();

	/**
	 * transname pairs a beginTrans with its endTrans, and committed says whether the bracketed
	 * changes stand.
	 */
	void beginTrans(String transname);

	void endTrans(String transname, boolean committed);

	/**
	 * 设备信息
	 */
	class DeviceInfo {
		/**
		 * Every field starts as null or 0 and changes only through its setter.
		 */
		private String label;
		/**
		 * manufacturerID, deviceName and type have setters but no getters, so nothing outside can
		 * read them back.
		 */
		private String manufacturerID;
		/**
		 * The PIN length bounds both read 0 until an implementation sets them.
		 */
		private int minPinLen;
		private int maxPinLen;
		private String deviceName;
		private String type;
		private String subType;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setManufacturerID(String manufacturerID) {
			this.manufacturerID = manufacturerID;
		}

		public int getMinPinLen() {
			return minPinLen;
		}

		public void setMinPinLen(int minPinLen) {
			this.minPinLen = minPinLen;
		}

		public int getMaxPinLen() {
			return maxPinLen;
		}

		public void setMaxPinLen(int maxPinLen) {
			this.maxPinLen = maxPinLen;
		}

		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getSubType() {
			return subType;
		}

		public void setSubType(String subType) {
			this.subType = subType;
		}
	}
}

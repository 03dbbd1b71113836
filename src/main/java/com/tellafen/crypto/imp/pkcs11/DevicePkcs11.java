/*
 * Device backed by a PKCS#11 Token that never gets a session. getDeviceInfo works from the token
 * alone, the state queries report closed and logged out, and close and logout do nothing. Each
 * operation that needs a session throws a DeviceOpenException naming the token ID, so callers can
 * list such a device but open fails.
 */
package com.tellafen.crypto.imp.pkcs11;

import com.tellafen.crypto.Container;
import com.tellafen.crypto.SKey;
import com.tellafen.crypto.SymCrypter;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.DeviceOpenException;
import com.tellafen.crypto.exception.LoginException;
import com.tellafen.crypto.imp.DeviceBase;

import iaik.pkcs.pkcs11.Token;

import java.util.List;

/**
 * PKCS#11设备(令牌). 本构建的PKCS#11封装不能打开会话, 设备无法打开, 需要会话的操作都抛出DeviceOpenException.
 */
public class DevicePkcs11 extends DeviceBase {
	private Token token;

	public DevicePkcs11(ProviderPkcs11 provider, Token token) {
		super(provider);
		this.token = token;
	}

	/**
	 * Builds the exception instead of throwing it, so each call site reads throw noSession() and
	 * every call gets a new exception with the token ID in its detail.
	 */
	private DeviceOpenException noSession() {
		DeviceOpenException e = new DeviceOpenException();
		e.setDetailMessage("无法打开PKCS#11令牌会话: " + token.getTokenID());
		return e;
	}

	@Override
	public DeviceInfo getDeviceInfo() {
		// Needs no session: the label is the token ID as text, the device name comes from the
		// provider config, and the type is fixed.
		DeviceInfo info = new DeviceInfo();
		info.setLabel(String.valueOf(token.getTokenID()));
		info.setDeviceName(getProvider().getConfig().getDeviceName());
		info.setType("pkcs11");
		return info;
	}

	@Override
	public void open() throws DeviceOpenException {
		throw noSession();
	}

	@Override
	public void close() {
	}

	@Override
	public boolean isOpened() {
		// False in every case, matching open, which never succeeds.
		return false;
	}

	@Override
	public void login(String password) throws LoginException {
		// Wrapped so that callers catching LoginException see it; the wrapper's detail becomes the
		// open failure's category plus its token detail.
		throw new LoginException(noSession());
	}

	@Override
	public void logout() {
	}

	@Override
	public boolean isLogined() {
		return false;
	}

	@Override
	public void setPassword(String oldPassword, String newPassword) throws DeviceException {
		throw noSession();
	}

	@Override
	public void initPassword(String admin, String password) throws DeviceException {
		throw noSession();
	}

	@Override
	public void format(String admin, String label) throws DeviceException {
		throw noSession();
	}

	@Override
	public List<? extends Container> listContainer() throws DeviceException {
		throw noSession();
	}

	@Override
	public Container createContainer(String name) throws DeviceException {
		throw noSession();
	}

	@Override
	public void deleteContainer(Container target) throws DeviceException {
		throw noSession();
	}

	@Override
	public SKey generateKey(String algorithm, String name) throws DeviceException {
		throw noSession();
	}

	@Override
	public SKey importKey(String algorithm, String name, byte[] data) throws DeviceException {
		throw noSession();
	}

	@Override
	public SKey getKey(String name) throws DeviceException {
		throw noSession();
	}

	@Override
	public void deleteKey(SKey key) throws DeviceException {
		throw noSession();
	}

	@Override
	public SymCrypter createSymCrypter(String algorithm, boolean isEncrypt, SKey key, byte[] iv)
			throws DeviceException {
		throw noSession();
	}

	@Override
	public String[] supportSymCryptAlgs() {
		// Returns an empty array rather than throwing, so capability queries succeed.
		return new String[0];
	}

	@Override
	public byte[] getRandom(int count) throws DeviceException {
		throw noSession();
	}

	@Override
	public byte[] readData(String name) throws DeviceException {
		throw noSession();
	}

	@Override
	public void writeData(String name, byte[] data, boolean readOnly) throws DeviceException {
		throw noSession();
	}

	@Override
	public void deleteData(String name) throws DeviceException {
		throw noSession();
	}

	@Override
	public String[] enumData() throws DeviceException {
		throw noSession();
	}

	@Override
	public int getKeystoreVersion() {
		// Returns 0 without touching the token.
		return 0;
	}
}

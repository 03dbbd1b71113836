/*
 * Supplies the shared behaviour of a cryptographic device: subclasses implement storage, keys and
 * crypto, while this class caches the container list and the certificates read from it, chooses a
 * certificate (automatically when only one matches, through a CertSelect otherwise), and forwards
 * container, data and transaction events to the manager's DeviceListener when one is registered.
 * The count, index and select methods call checkCertLoaded first, so the first of them fills certs
 * through listCert. reset empties these caches and the remembered selection, then logs out and
 * closes. Symmetric crypters are handed out only after the LICENSE singleton accepts its license.
 */
package com.tellafen.crypto.imp;

import com.tellafen.crypto.Cert;
import com.tellafen.crypto.CertSelect;
import com.tellafen.crypto.Container;
import com.tellafen.crypto.Device;
import com.tellafen.crypto.DeviceListener;
import com.tellafen.crypto.Login;
import com.tellafen.crypto.Provider;
import com.tellafen.crypto.SKey;
import com.tellafen.crypto.SymCrypter;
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
import com.tellafen.crypto.imp.ui.DefaultCertSelect;

import java.util.ArrayList;
import java.util.List;

public abstract class DeviceBase implements Device {

	private Provider provider;

	/**
	 * Null until listCert first runs, and null again after reset; listCert rebuilds it from the
	 * cached containers on every call.
	 */
	protected List<Cert> certs;
	/**
	 * Filled by listContainer the first time listCert needs it and then reused; within this class
	 * only reset clears it.
	 */
	protected List<? extends Container> containers;

	public DeviceBase(Provider provider) {
		this.provider = provider;
	}

	public Provider getProvider() {

		return provider;
	}

	/**
	 * The caches are dropped before logout and close, so the next certificate call reads the
	 * device again.
	 */
	public void reset() {
		containers = null;
		certs = null;
		selectCert = null;
		logout();
		close();

	};

	public String getName() {
		// When the device info cannot be read, the provider's configured device name is returned
		// and the exception is only printed.
		try {
			return getDeviceInfo().getLabel();
		} catch (DeviceException e) {
			e.printStackTrace();
		}
		return getProvider().getConfig().getDeviceName();
	}

	public void cspLogin(String password) throws LoginException,
			ConnectionException {
		// Only the first certificate decides which password is used
		if (certs != null)
		for (Cert cert : certs) {
			String temp = cert.getSubjectItem(18, 0);
			if ("16770000".equals(temp)) {
				login("123456");
			}
			else {
				login(password);
			}
			return;
		}
		// Reached when certs is null or empty, in which case the caller's password is used as
		// given.
		login(password);
	}

	/**
	 * Each notify method looks up the listener on every call and does nothing when the manager has
	 * none registered.
	 */
	protected void notifyContainerCreated(Container container) {
		DeviceListener listener = provider.getManager()
				.getDeviceListener();
		if (listener == null)
			return;
		listener.onContainerCreated(container);
	}

	protected void notifyContainerDeleted(Device device) {
		DeviceListener listener = provider.getManager()
				.getDeviceListener();
		if (listener == null)
			return;
		listener.onContainerDeleted(device);

	}

	protected void notifyDataChanged(Device device, String dataname,
			DeviceListener.DataChangeType type) {
		DeviceListener listener = provider.getManager()
				.getDeviceListener();
		if (listener == null)
			return;
		listener.onDeviceDataChanged(device, dataname, type);

	}

	public Login getDefaultLogin() {
		return this.getProvider().getManager().getDefaultLogin();
	}

	public abstract void close();

	public abstract Container createContainer(String name)
			throws ContainerException, DeviceException, LoginException;

	public abstract SKey generateKey(String algorithm, String name)
			throws KeyException, DeviceException;
	
	public SymCrypter createSymCrypter(String algorithm,boolean isEncrypt,SKey key) throws SymCryptException, DeviceException
	{
		// A license result of 0 stops the call with a DeviceException carrying the license
		// message. Otherwise the IV is a zero-filled array whose size SymCrypterBase reports for
		// the algorithm.
		LICENSE.CheckLicenseResult result=LICENSE.getInstance().checkLicense();
		if(result.getResult()==0)
		{
			DeviceException exception=new DeviceException();
			exception.setDetailMessage(result.getMessage());
			throw exception;
		}
		else
		{
			return createSymCrypter(algorithm, isEncrypt, key, new byte[SymCrypterBase.getIvSize(algorithm)]);
		}
	}

	public abstract SymCrypter createSymCrypter(String algorithm,
			boolean isEncrypt, SKey key, byte[] iv) throws SymCryptException,
			DeviceException;

	/**
	 * Tries to open the device at most once per call. If it still reports closed afterwards, a
	 * DeviceOpenException is thrown.
	 */
	protected void checkDeviceOpened() throws DeviceOpenException,
			ConnectionException {
		if (!isOpened())
			open();
		if (!isOpened())
			throw new DeviceOpenException();
	}

	public abstract void deleteContainer(Container target)
			throws ContainerException, DeviceException, LoginException;

	public abstract void deleteData(String name) throws DataException,
			DeviceException, LoginException, ConnectionException;

	public abstract void deleteKey(SKey key) throws KeyException,
			DeviceException;

	public abstract String[] enumData() throws DataException, DeviceException;

	public abstract void format(String admin, String label)
			throws FormatDeviceException, DeviceException;

	public abstract DeviceInfo getDeviceInfo() throws DeviceException;

	public abstract SKey getKey(String name) throws KeyException,
			DeviceException;

	public abstract byte[] getRandom(int count) throws DeviceException;

	public abstract SKey importKey(String algorithm, String name, byte[] data)
			throws KeyException, DeviceException;

	public abstract void initPassword(String admin, String password)
			throws SetPasswordException, DeviceException;

	public abstract boolean isLogined();

	public abstract boolean isOpened();

	public abstract List<? extends Container> listContainer()
			throws DeviceException, ConnectionException;

	public abstract void login(String password) throws LoginException,
			ConnectionException;

	/**
	 * Does nothing when already logged in. Otherwise the Login gets the provider's context before
	 * it drives the login, with null passed as its second argument.
	 */
	public void login(Login login) throws LoginException, ConnectionException {
		if (this.isLogined())
			return;
		login.setContext(this.getProvider().getContext());
		login.login(this, null);
	};

	/**
	 * Uses the manager's default Login, so the flow is the same as login(Login).
	 */
	public void login() throws LoginException, ConnectionException {
		login(this.getDefaultLogin());
	}

	public abstract void logout();

	public abstract void open() throws DeviceOpenException,ConnectionException;

	public abstract byte[] readData(String name) throws DataException,
			DeviceException, LoginException;

	public abstract void setPassword(String oldPassword, String newPassword)
			throws SetPasswordException, DeviceException, ConnectionException;

	public abstract void writeData(final String name, final byte[] data,
			boolean readOnly) throws DataException, DeviceException,
			LoginException, ConnectionException;

	public abstract String[] supportSymCryptAlgs();

	public abstract int getKeystoreVersion();

	/**
	 * Each container can add two certificates, from getCert(true) and getCert(false). Any
	 * exception from either call is swallowed, so a container that lacks one simply contributes
	 * fewer. Example: three containers that each hold both give a list of six.
	 */
	public List<Cert> listCert() throws DeviceException, ConnectionException {
		if (containers == null)
			containers = listContainer();
		certs = new ArrayList<Cert>();
		for (Container con : containers) {
			try {
				certs.add(con.getCert(true));
			} catch (Exception e) {

			}
			try {
				certs.add(con.getCert(false));
			} catch (Exception e) {

			}
		}
		return certs;
	};

	/**
	 * Returns null until certificates have been loaded; getCertCount or getCert trigger the
	 * loading.
	 */
	public List<Cert> getCerts() {
		return certs;
	}

	private void checkCertLoaded() throws DeviceException, ConnectionException {
		if (certs == null)
			listCert();
	}

	public int getCertCount() throws DeviceException, ConnectionException {
		checkCertLoaded();
		return getCerts().size();
	}

	public Cert getCert(int index) throws DeviceException, NoCertExistException,
			ConnectionException {
		checkCertLoaded();
		// Valid indexes run from 0 to size-1. Anything else, negatives included, raises
		// NoCertExistException instead of an IndexOutOfBoundsException.
		if (index < 0 || index >= certs.size())
			throw new NoCertExistException();
		return getCerts().get(index);
	}

	public int getSignCertCount() throws DeviceException, ConnectionException {
		checkCertLoaded();
		int count = 0;
		for (Cert cert : getCerts()) {
			if (cert.isSignCert())
				count++;
		}
		return count;
	}

	public Cert getSignCert(int index) throws DeviceException,
			NoCertExistException, ConnectionException {
		// index counts sign certificates only. Example: for [encrypt, sign, sign] and index 1,
		// count moves from 0 to 1 at the first sign certificate, and the second one matches, so
		// the third entry is returned.
		checkCertLoaded();
		int count = 0;
		for (Cert cert : getCerts()) {
			if (cert.isSignCert()) {
				if (count == index)
					return cert;
				else
					count++;
			}

		}
		throw new NoCertExistException();
	}

	public int getEncryptCertCount() throws DeviceException,
			ConnectionException {
		checkCertLoaded();
		int count = 0;
		for (Cert cert : getCerts()) {
			if (cert.isEncryptCert())
				count++;
		}
		return count;
	}

	public Cert getEncryptCert(int index) throws DeviceException,
			NoCertExistException, ConnectionException {
		checkCertLoaded();
		// Same counting as getSignCert, but over encryption certificates; an index at or past
		// their number ends the loop and throws.
		int count = 0;
		for (Cert cert : getCerts()) {
			if (cert.isEncryptCert()) {
				if (count == index)
					return cert;
				else
					count++;
			}

		}
		throw new NoCertExistException();
	}

	/** Most recently selected certificate **/
	private Cert selectCert = null;

	/**
	 * The one remembered selection is shared by selectCert, selectSignCert and selectEncryptCert,
	 * and reset clears it.
	 */
	public Cert getSelectCert() {
		return selectCert;
	}

	/**
	 * With reselect false, a remembered selection is returned without asking again. Otherwise no
	 * certificate clears the selection and throws, exactly one is taken without showing the
	 * selector, and two or more are copied into a list for the CertSelect, whose returned index
	 * picks the certificate.
	 */
	public Cert selectCert(boolean reselect, CertSelect select)
			throws NoCertExistException, DeviceException, CancelException,
			ConnectionException {
		checkCertLoaded();
		if (!reselect)
			if (selectCert != null)
				return selectCert;

		int size = getCertCount();
		if (size == 0) {
			this.selectCert = null;
			throw new NoCertExistException();
		} else if (size == 1) {
			this.selectCert = getCert(0);
			return selectCert;
		} else {
			List<Cert> certs = new ArrayList<Cert>();
			for (int i = 0; i < size; i++)
				certs.add(getCert(i));

			select.setContext(this.getProvider().getContext());
			// The returned index is used directly on the list, so it must lie in 0..size-1.
			int index = select.select(certs);
			this.selectCert = certs.get(index);
			return this.selectCert;
		}
	}

	/**
	 * reset is passed as reselect, so true forces a new choice through a DefaultCertSelect.
	 */
	public Cert selectCert(boolean reset) throws NoCertExistException,
			DeviceException, CancelException, ConnectionException {
		return selectCert(reset, new DefaultCertSelect());
	}

	/**
	 * A remembered selection is reused only if it is a sign certificate. Otherwise the choice is
	 * made among sign certificates alone, and the result replaces the shared selection.
	 */
	public Cert selectSignCert(boolean reselect, CertSelect select)
			throws NoCertExistException, DeviceException, CancelException,
			ConnectionException {
		checkCertLoaded();
		if (!reselect)
			if (selectCert != null && selectCert.isSignCert())
				return selectCert;

		int size = getSignCertCount();

		if (size == 0) {
			this.selectCert = null;
			throw new NoCertExistException();
		} else if (size == 1) {
			this.selectCert = getSignCert(0);
			return selectCert;
		} else {
			List<Cert> certs = new ArrayList<Cert>();
			for (int i = 0; i < size; i++)
				certs.add(getSignCert(i));

			select.setContext(this.getProvider().getContext());
			int index = select.select(certs);
			this.selectCert = certs.get(index);
			return this.selectCert;
		}
	}

	public Cert selectSignCert(boolean reset) throws NoCertExistException,
			DeviceException, CancelException, ConnectionException {
		return selectSignCert(reset, new DefaultCertSelect());
	}

	/**
	 * Same as selectSignCert, but limited to encryption certificates; it also replaces the shared
	 * selection.
	 */
	public Cert selectEncryptCert(boolean reselect, CertSelect select)
			throws NoCertExistException, DeviceException, CancelException,
			ConnectionException {
		checkCertLoaded();
		if (!reselect)
			if (selectCert != null && selectCert.isEncryptCert())
				return selectCert;

		int size = getEncryptCertCount();

		if (size == 0) {
			selectCert = null;
			throw new NoCertExistException();
		} else if (size == 1) {
			this.selectCert = getEncryptCert(0);
			return selectCert;
		} else {
			List<Cert> certs = new ArrayList<Cert>();
			for (int i = 0; i < size; i++)
				certs.add(getEncryptCert(i));

			select.setContext(this.getProvider().getContext());
			int index = select.select(certs);
			this.selectCert = certs.get(index);
			return this.selectCert;
		}
	}

	public Cert selectEncryptCert(boolean reset) throws NoCertExistException,
			DeviceException, CancelException, ConnectionException {
		return selectEncryptCert(reset, new DefaultCertSelect());
	}

	/**
	 * Exact, case-sensitive match against the names from supportSymCryptAlgs.
	 */
	public boolean isSupportSymCryptAlg(String alg) {
		for (String str : supportSymCryptAlgs()) {
			if (str.equals(alg))
				return true;
		}
		return false;
	}

	/**
	 * Both transaction methods pass this device and the name to the listener, and do nothing when
	 * no listener is registered.
	 */
	public void beginTrans(String transname) {
		DeviceListener listener = provider.getManager()
				.getDeviceListener();
		if (listener == null)
			return;
		listener.onBeginTrans(this, transname);

	}

	public void endTrans(String transname, boolean committed) {
		DeviceListener listener = provider.getManager()
				.getDeviceListener();
		if (listener == null)
			return;
		listener.onEndTrans(this, transname, committed);
	}

}

/*
 * Implements a file-backed cryptographic device around a Java KeyStore file of type BKS or PKCS12,
 * loaded through the BouncyCastle provider, plus a KeyStoreEx side store next to it. The side
 * store holds data objects, PKCS12 secret keys, and a DES-encrypted JSON soConfig record with the
 * admin password, user PIN, formatted flag and login retry counter. The constructor derives the
 * label and side-store path from the file path and seeds soConfig when the device does not check
 * as formatted. open and login load the keystore; for PKCS12 only login can load it, because the
 * file needs the user password. login decrements the stored counter on a failed attempt and resets
 * it to 6 on success. Key, data and container methods then work on the loaded keystore and write
 * it back to the file.
 */
package com.tellafen.crypto.imp.file;

import android.content.Context;

import com.tellafen.crypto.Container;
import com.tellafen.crypto.Device;
import com.tellafen.crypto.FileType;
import com.tellafen.crypto.Provider;
import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.SKey;
import com.tellafen.crypto.SymCrypter;
import com.tellafen.crypto.exception.ContainerException;
import com.tellafen.crypto.exception.DataException;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.DeviceOpenException;
import com.tellafen.crypto.exception.FormatDeviceException;
import com.tellafen.crypto.exception.KeyException;
import com.tellafen.crypto.exception.LoginException;
import com.tellafen.crypto.exception.PasswordException;
import com.tellafen.crypto.exception.PasswordWithRetryTimesException;
import com.tellafen.crypto.exception.SetPasswordException;
import com.tellafen.crypto.exception.SymCryptException;
import com.tellafen.crypto.imp.DeviceBase;
import com.tellafen.crypto.imp.LICENSE;
import com.tellafen.crypto.imp.SymCrypterBase;
import com.tellafen.crypto.util.DES;
import com.tellafen.crypto.util.LogUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStore.PasswordProtection;
import java.security.KeyStore.PrivateKeyEntry;
import java.security.KeyStore.SecretKeyEntry;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class DeviceFile extends DeviceBase {
   
    /**
     * Provider name passed to KeyStore.getInstance, so the BKS and PKCS12 implementations come
     * from BouncyCastle rather than the platform default.
     */
    private static final String BC = BouncyCastleProvider.PROVIDER_NAME;
    static {
        // Runs once when the class loads, before any instance calls KeyStore.getInstance with BC;
        // without it that call would fail with NoSuchProviderException.
        Security.addProvider(new BouncyCastleProvider());
    }
    /**
     * Side store rooted at the keystore path minus its suffix; holds soConfig, data objects and,
     * for PKCS12 devices, raw secret keys.
     */
    private KeyStoreEx keyStoreEx;
    /**
     * Null until open or login loads the file; isOpened tests only this field, and a failed load
     * sets it back to null.
     */
    private KeyStore keyStore;
    /**
     * User PIN saved by a successful login; setPassword uses it to unwrap private key entries, and
     * logout clears it.
     */
    private String password;
    private boolean isLogined = false;
    private String path;
    private String label;
    private SecureRandom random = new SecureRandom();
    private FileTypeConfig fileType;
    /**
     * First int of the BKS file, read in open; PKCS12 devices load through login, which never sets
     * it, so it stays 0 for them.
     */
    private int version;

    public DeviceFile(Provider provider, String path, FileTypeConfig fileType, boolean isCreate) {
        super(provider);
        this.path = path;
        this.fileType = fileType;
        // Label is the file name without the configured suffix, e.g. "/x/y/dev1.bks" with suffix
        // ".bks" gives "dev1.bks" and then "dev1"; the path must end with that suffix or the wrong
        // characters are cut.
        label = path.substring(path.lastIndexOf(File.separator) + 1);
        label = label.substring(0, label.length() - fileType.getFileSuffix().length());
        // The side store sits beside the keystore under the same base name, here "/x/y/dev1".
        keyStoreEx = new KeyStoreEx(
                path.substring(0, path.lastIndexOf(File.separator) + 1) + label);
        try {
            // Both branches seed soConfig with the same default passwords and a retry count of 6
            // when the device does not check as formatted; isCreate only decides the stored
            // isFormated flag, false for a new file and true for an existing one. Any existing
            // soConfig whose flag is false is overwritten.
            if(isCreate){
                if(!checkDeviceFormat()){
                    writeSoConfig("123456","123456",false,6);
                }
            }else{
                if(!checkDeviceFormat()){
                    writeSoConfig("123456","123456",true,6);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } 
    
    
    /**
     * Rewrites the whole soConfig record, so callers that change one field read the record first
     * and pass every other field back. A null soPassword or userPin leaves that key out, which
     * initPassword later treats as an error for userpin.
     */
    public void writeSoConfig(String soPassword,String userPin,boolean isFormated,int retryTimes) throws IOException, Exception {
        JSONObject soConfig = new JSONObject();
        if(soPassword!=null){
            soConfig.put("soPassword", soPassword);
        }
        if(userPin!=null){
            soConfig.put("userpin", userPin);
        }
        soConfig.put("isFormated", isFormated);
        soConfig.put("retryTimes", retryTimes);
        // The JSON text is encrypted with the DES utility and stored under the name soConfig with
        // the secret flag false.
        keyStoreEx.writeData("soConfig", false, DES.encrypt(soConfig.toString()).getBytes());
    }
    
    /**
     * Reads the soConfig record, decrypts it with the DES utility and parses the JSON; read,
     * decrypt or parse failures propagate, and most callers catch them and keep defaults.
     */
    public JSONObject readSoConfig() throws JSONException, Exception {
        String soConfig = new String(keyStoreEx.readData("soConfig", true));
        return new JSONObject(DES.decrypt(soConfig));
    }
    
    /**
     * Returns true only when the non-secret listing has the soConfig.0.dat entry and that record
     * decodes with isFormated true. An empty listing, a missing flag or any read, decrypt or parse
     * failure yields false, which makes the constructor and format treat the device as
     * unformatted.
     */
    public boolean checkDeviceFormat() {
        try {
            String[] list = keyStoreEx.enumData(false);
            if(list.length==0){
                return false;
            }
            for(int i=0;i<list.length;i++){
                if (list[i].equals("soConfig.0.dat")) {
                    JSONObject object= readSoConfig();
                    if(object.has("isFormated")){
                        boolean isFormated= object.getBoolean("isFormated");
                        if (isFormated) {
                            return true;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    KeyStore getKeyStore() {
        return keyStore;
    }

    String getPath() {
        return path;
    }

    public KeyStoreEx getKeyStoreEx() {
        return keyStoreEx;
    }

    /**
     * The PIN range 4 to 32 set here is what setPassword checks a new PIN against; a file type
     * other than BKS or PKCS12 leaves the subtype unset.
     */
    @Override
    public Device.DeviceInfo getDeviceInfo() {
        Device.DeviceInfo deviceInfo = new Device.DeviceInfo();
        deviceInfo.setLabel(label);
        deviceInfo.setManufacturerID("tellafen");
        deviceInfo.setMinPinLen(4);
        deviceInfo.setMaxPinLen(32);
        deviceInfo.setDeviceName(getProvider().getConfig().getDeviceName());
        deviceInfo.setType("file");
        if(this.fileType.getType()==FileType.BKS){
            deviceInfo.setSubType("BKS");
        }else if(this.fileType.getType()==FileType.PKCS12){
            deviceInfo.setSubType("PKCS12");
        }
        return deviceInfo;
    }

    @Override
    public boolean isOpened() {
        return keyStore != null;
    }

    /**
     * Type names handed to KeyStore.getInstance with BC; for any other file type the empty name
     * makes getInstance fail, which open reports as DeviceOpenException.
     */
    private String getKeyStoreTypeName() {
        if (fileType.getType() == FileType.BKS) {
            return "bks";
        } else if (fileType.getType() == FileType.PKCS12) {
            return "PKCS12";
        }
        return "";
    }

    /**
     * Log tag of the form "<device name>:<label>", shared by every log call of this device.
     */
    private String getKeyStoreTag() {
        return getName() + ":" + label;
    }
    
    @Override
    public int getKeystoreVersion() {
        return version;
    }

    /**
     * For PKCS12 this defers to the inherited no-argument login, because the file cannot be loaded
     * without the user password. For BKS it reads the leading version int, then loads the keystore
     * from a fresh stream with the fixed store password.
     */
    @Override
    public void open() throws DeviceOpenException {
        InputStream in = null;
        try {
            in = new FileInputStream(new File(path));
            if (fileType.getType() == FileType.PKCS12) {
                login();
            } else {
                keyStore = KeyStore.getInstance(getKeyStoreTypeName(), BC);
                // DataInputStream.readInt reads the first four bytes big-endian; that advances the
                // stream, so load below opens the file again to parse it from byte 0.
                DataInputStream input = new DataInputStream(in);
                version = input.readInt();
                in.close();
                input.close();
                
                keyStore.load(new FileInputStream(new File(path)), "123456".toCharArray());
                LogUtil.debug(getKeyStoreTag(), "open keystore success: " + path);
            }
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "open keystore failed: " + path, e);
            keyStore = null;
            throw new DeviceOpenException();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.error(getKeyStoreTag(), "close keystore stream failed： " + path, e);
                }
            }
        }
    }

    /**
     * Logs out first so the saved PIN is cleared, then drops the keystore so isOpened returns
     * false.
     */
    @Override
    public void close() {
        if (isLogined()) {
            logout();
        }
        keyStore = null;
        LogUtil.debug(getKeyStoreTag(), "close keystore success");
    }

    /**
     * Linear search by subject DN string; the first match wins and null means no container holds
     * that subject yet.
     */
    private ContainerFile getContainer(List<ContainerFile> containers, String dn) {
        for (ContainerFile container : containers) {
            if (container.getContainerSubjectName().equals(dn)) {
                return container;
            }
        }
        return null;
    }

    /**
     * Groups key entries into containers by certificate subject DN. getKeyUsage indexes follow
     * X.509, so 0 is digitalSignature and 2 and 3 are keyEncipherment and dataEncipherment. A
     * certificate with no KeyUsage extension is skipped. Because the signature bit is tested
     * first, a certificate with both kinds of bits is filed only as a sign certificate.
     */
    private void putCert(List<ContainerFile> containers, X509Certificate cert, String alias) {
        if (cert == null)
            return;
        boolean[] usage = cert.getKeyUsage();
        if (usage == null)
            return;
        // An EC public key is labelled SM2 and every other key RSA.
        String alg = cert.getPublicKey() instanceof ECPublicKey ? "SM2" : "RSA";

        ContainerFile container = getContainer(containers, cert.getSubjectDN().toString());
        // A new container joins the list only when one usage branch matches, so a certificate with
        // neither kind of bit adds nothing. Example: two certificates with the same DN, one with
        // bit 0 and one with bit 2, end up as one container holding both aliases.
        if (container == null) {
            container = new ContainerFile(this, alg);
            LogUtil.debug(getKeyStoreTag(), "build a container");
            if (usage[0]) {
                container.setSignAlias(alias);
                container.setSignCert(cert);
                containers.add(container);
                LogUtil.debug(getKeyStoreTag(),
                        "add a sign cert to container " + cert.getSubjectDN().toString());

            } else if (usage[2] || usage[3]) {
                container.setCryptAlias(alias);
                container.setCryptCert(cert);
                containers.add(container);
                LogUtil.debug(getKeyStoreTag(),
                        "add a crypt cert to container " + cert.getSubjectDN().toString());
            }
        } else {
            // An existing container is updated in place; a second sign certificate with the same
            // DN replaces the earlier sign alias and certificate.
            if (usage[0]) {
                container.setSignAlias(alias);
                container.setSignCert(cert);
                LogUtil.debug(getKeyStoreTag(),
                        "add a sign cert to container " + cert.getSubjectDN().toString());
            } else if (usage[2] || usage[3]) {
                container.setCryptAlias(alias);
                container.setCryptCert(cert);
                LogUtil.debug(getKeyStoreTag(),
                        "add a crypt cert to container " + cert.getSubjectDN().toString());
            }
        }
    }

    @Override
    public void login(String password) throws LoginException {
        // Returns at once when already logged in, so the password is not checked again;
        // setPassword logs out first to force a check.
        if (isLogined())
            return;
        // Default of 6 applies when soConfig cannot be read; only a stored count of exactly 0
        // locks the device before any attempt.
        int retryTimes=6;
        try{
            JSONObject soConfigJson=readSoConfig();
            retryTimes=soConfigJson.getInt("retryTimes");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(retryTimes==0){
            LoginException loginException=new LoginException();
            loginException.setDetailMessage("设备已锁定！");
            throw loginException;
        }
        // For PKCS12, loading the file with the given password is the password check. On failure
        // the stored counter drops by one, the userpin is kept only if present, and a
        // PasswordException is thrown without the remaining count.
        if (fileType.getType() == FileType.PKCS12) {
            InputStream in = null;
            try {
                in = new FileInputStream(new File(path));
                keyStore = KeyStore.getInstance(getKeyStoreTypeName(), BC);

                keyStore.load(in, password.toCharArray());
                LogUtil.debug(getKeyStoreTag(), "open keystore success: " + path);
            } catch (Exception e) {
                LogUtil.error(getKeyStoreTag(), "open keystore failed: " + path, e);
                keyStore = null;
                try {
                    JSONObject soConfigJson = readSoConfig();
                    retryTimes = soConfigJson.getInt("retryTimes") - 1;
                    String userpin = soConfigJson.has("userpin") ? soConfigJson.getString("userpin") : null;
                    writeSoConfig(soConfigJson.getString("soPassword"), userpin, soConfigJson.getBoolean("isFormated"), retryTimes);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                throw new PasswordException();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        LogUtil.error(getKeyStoreTag(), "close keystore stream failed： " + path, e);
                    }
                }
            }
        } else {

            // BKS login needs the keystore loaded with the fixed store password first; an open
            // failure is wrapped as LoginException without touching the counter.
            if (!isOpened()) {
                try {
                    open();
                } catch (Exception e) {
                    throw new LoginException(e);
                }
            }

            try {
                Enumeration<String> aliases = keyStore.aliases();
                // verified becomes true once at least one private key entry with a certificate
                // unwraps under the password. A wrong password makes getEntry throw into the catch
                // below.
                boolean verified = false;
                if (aliases.hasMoreElements()) {

                    while (aliases.hasMoreElements()) {
                        String alias = aliases.nextElement();
                        if (keyStore.isKeyEntry(alias)) {
                            X509Certificate certificate = (X509Certificate) keyStore
                                    .getCertificate(alias);
                            if (certificate != null) {
                                // reading the private key entry verifies the password
                                keyStore.getEntry(alias,
                                        new PasswordProtection(password.toCharArray()));
                                verified = true;
                            }
                        }
                    }
                }
                // With no key entry to test against, only the default PIN is accepted. The
                // PasswordException thrown here is caught by the catch below, so it also costs a
                // retry.
                if (!verified) {
                    if(!password.equals("123456")){
                        LogUtil.error(getKeyStoreTag(), "login failed");
                        throw new PasswordException();
                    }
                }
            } catch (Exception e) {
                // Re-reads the stored counter, subtracts one and writes it back. Example: stored 3
                // becomes 2 and PasswordWithRetryTimesException carries 2; stored 1 becomes 0 and
                // the device-locked LoginException is thrown. If soConfig cannot be read, the
                // count stays 6 and nothing is written.
                LogUtil.error(getKeyStoreTag(), "login failed ", e);
                JSONObject soConfigJson=new JSONObject();
                retryTimes=6;
                try {
                    soConfigJson=readSoConfig();
                    retryTimes=soConfigJson.getInt("retryTimes");
                    retryTimes--;
                    String userpin=null;
                    if(soConfigJson.has("userpin")){
                        userpin=soConfigJson.getString("userpin");
                    }
                    writeSoConfig(soConfigJson.getString("soPassword"),userpin,soConfigJson.getBoolean("isFormated"),retryTimes);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if(retryTimes>0){
                    throw new PasswordWithRetryTimesException(retryTimes);
                }else{
                    LoginException loginException=new LoginException();
                    loginException.setDetailMessage("设备已锁定!");
                    throw loginException;
                }
             
            }
        }
        // Success saves the PIN for this session, then writes it into soConfig as userpin with the
        // counter reset to 6. initPassword later uses that stored userpin to unwrap entries.
        // Failures writing soConfig are swallowed and the login still stands.
        this.password = password;
        this.isLogined = true;
        JSONObject soConfigJson=new JSONObject();
        try {
            soConfigJson=readSoConfig();
            writeSoConfig(soConfigJson.getString("soPassword"), this.password,soConfigJson.getBoolean("isFormated"), 6);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug(getKeyStoreTag(), "login success");
    }

    @Override
    public void setPassword(String oldPin, String newPin)
            throws SetPasswordException, DeviceException {
        // Logs out and logs in again with oldPin so the old PIN is always checked, even during an
        // active session. Each login exception is turned into a SetPasswordException with its own
        // detail message.
        try{
            if (isLogined()){
                logout();
            }
        
            login(oldPin);
        }catch(PasswordWithRetryTimesException e){
            SetPasswordException setPasswordException=new SetPasswordException(e);
            setPasswordException.setDetailMessage(e.getMessageAndDetail());
            throw setPasswordException;
        }catch(PasswordException e){
            SetPasswordException setPasswordException=new SetPasswordException(e);
            setPasswordException.setDetailMessage("旧密码不正确");
            throw setPasswordException;
        }catch(LoginException e){
            SetPasswordException setPasswordException=new SetPasswordException();
            setPasswordException.setDetailMessage(e.getDetailMessage());
            throw setPasswordException;
        }
        Device.DeviceInfo deviceInfo = getDeviceInfo();
        // The length check runs after the login succeeds, so a rejected new PIN throws while the
        // session with the old PIN stays logged in.
        if (newPin.length() < deviceInfo.getMinPinLen()
                || newPin.length() > deviceInfo.getMaxPinLen()) {
            LogUtil.error(getKeyStoreTag(), "set password failed: 密码长度不合法");
            SetPasswordException setPasswordException=new SetPasswordException();
            setPasswordException.setDetailMessage("密码长度不合法");
            throw setPasswordException;
        }
        try {
            // For BKS each private key entry is unwrapped with the current PIN and stored again
            // under newPin. The whole keystore is then saved under the fixed store password,
            // soConfig gets the new userpin with the counter reset to 6, and the session ends.
            if(fileType.getType() !=FileType.PKCS12){
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (keyStore.isKeyEntry(alias)) {
                    X509Certificate certificate = (X509Certificate) keyStore.getCertificate(alias);
                    if (certificate != null) {
                        PrivateKeyEntry entry = (PrivateKeyEntry) keyStore.getEntry(alias,
                                new PasswordProtection(password.toCharArray()));
                        keyStore.setEntry(alias, entry, new PasswordProtection(newPin.toCharArray()));
                    }
                }
            
            }
            // Entries changed in memory reach the file only through this store call; if it fails,
            // the catch below reports an error although the in-memory entries already use newPin.
            keyStore.store(new FileOutputStream(new File(path)), "123456".toCharArray());
            password = newPin;
            JSONObject soConfigJson=new JSONObject();
            try {
                soConfigJson=readSoConfig();
                writeSoConfig(soConfigJson.getString("soPassword"), this.password,soConfigJson.getBoolean("isFormated"), 6);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.debug(getKeyStoreTag(), "set password success");
            logout();
            } else {
                // For PKCS12 the whole file is saved with newPin as its store password, which is
                // what the next login loads it with. soConfig is not updated on this path.
                keyStore.store(new FileOutputStream(new File(path)), newPin.toCharArray());
                this.password = newPin;
                LogUtil.debug(getKeyStoreTag(), "set password success");
                logout();
            }
        } catch (Exception e) {
            // Any failure ends the session. For BKS it is always reported with the wrong-old-PIN
            // message, whatever the cause.
            LogUtil.error(getKeyStoreTag(), "set password failed", e);
            logout();
            if(fileType.getType() != FileType.PKCS12){
                SetPasswordException setPasswordException=new SetPasswordException(e);
                setPasswordException.setDetailMessage("旧密码不正确");
                throw setPasswordException;
            } else{
                throw new SetPasswordException(e);
            }
        }
    }
    
    @Override
    public void initPassword(String managePin,String newPin) throws SetPasswordException,DeviceException {
        try {
            JSONObject soConfigJson=readSoConfig();
            if(!managePin.equals(soConfigJson.getString("soPassword"))){
                SetPasswordException setPasswordException=new SetPasswordException();
                setPasswordException.setDetailMessage("管理员密码不正确");
                throw setPasswordException;
            }
            // userpin exists only after a successful login or a PIN change wrote it; format stores
            // soConfig without it, so a freshly formatted device fails here.
            if(!soConfigJson.has("userpin")){
                SetPasswordException setPasswordException=new SetPasswordException();
                setPasswordException.setDetailMessage("格式化异常，密码验证异常");
                throw setPasswordException;
            }
        
            if(fileType.getType() != FileType.PKCS12){
                try{
                Enumeration<String> aliases = keyStore.aliases();
                while (aliases.hasMoreElements()) {
                    String alias = aliases.nextElement();
                    if (keyStore.isKeyEntry(alias)) {
                        X509Certificate certificate = (X509Certificate) keyStore.getCertificate(alias);
                        if (certificate != null) {
                            PrivateKeyEntry entry = (PrivateKeyEntry) keyStore.getEntry(alias,
                                    new PasswordProtection(soConfigJson.getString("userpin").toCharArray()));
                            keyStore.setEntry(alias, entry, new PasswordProtection(newPin.toCharArray()));
                        }
                    }
                
                }
                keyStore.store(new FileOutputStream(new File(path)), "123456".toCharArray());
                password = newPin;
                soConfigJson=new JSONObject();
                try {
                    soConfigJson=readSoConfig();
                    writeSoConfig(soConfigJson.getString("soPassword"), this.password,soConfigJson.getBoolean("isFormated"), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.debug(getKeyStoreTag(), "set password success");
                logout();
                } catch (Exception e) {
                    LogUtil.error(getKeyStoreTag(), "set password failed", e);
                    logout();
                    SetPasswordException setPasswordException=new SetPasswordException(e);
                    setPasswordException.setDetailMessage("旧密码不正确");
                    throw setPasswordException;
                }
            } else {
                // The PKCS12 keystore is only loaded by login, so without an earlier login the
                // store call fails and is reported as SetPasswordException.
                try{
                keyStore.store(new FileOutputStream(new File(path)), newPin.toCharArray());
                this.password = newPin;
                LogUtil.debug(getKeyStoreTag(), "set password success");
                logout();
                } catch (Exception e) {
                    LogUtil.error(getKeyStoreTag(), "set password failed", e);
                    logout();
                    throw new SetPasswordException(e);
                }
            }
            
        } catch (SetPasswordException e1) {
            throw e1;
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public boolean isLogined() {
        return isLogined;
    }

    @Override
    public void logout() {
        isLogined = false;
        password = null;
        LogUtil.debug(getKeyStoreTag(), "logout device");
    }

    String getPassword() {
        return password;
    }
    
    @Override
    public List<? extends Container> listContainer() throws DeviceException {
        checkDeviceOpened();
        // Containers are rebuilt from the keystore on every call, one per certificate subject. An
        // error part-way through is logged and the partial list is returned.
        List<ContainerFile> containers = new ArrayList<ContainerFile>();
        try {
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (keyStore.isKeyEntry(alias)) {
                    X509Certificate certificate = (X509Certificate) keyStore.getCertificate(alias);
                    if (certificate != null) {
                        putCert(containers, certificate, alias);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "list container error", e);
        }
        LogUtil.debug(getKeyStoreTag(), "list container count: " + containers.size());
        return containers;
    }

    @Override
    public String[] supportSymCryptAlgs() {
        // Cipher transformation strings accepted by createSymCrypter; the key length for each
        // family comes from getKeyLength.
        return new String[] { "DES/ECB/NoPadding", "DES/CBC/NoPadding", "DES/CBC/PKCS5Padding",
                "DESede/ECB/NoPadding", "DESede/CBC/NoPadding", "DESede/CBC/PKCS5Padding",
                "AES/ECB/NoPadding", "AES/CBC/NoPadding", "AES/CBC/PKCS5Padding" };
    }

    @Override
    public SymCrypter createSymCrypter(String alg, boolean isEncrypt, SKey key, byte[] iv)
            throws SymCryptException, DeviceException {
        // A license result of 0 blocks creating any cipher, and the license message becomes the
        // exception detail.
        LICENSE.CheckLicenseResult result = LICENSE.getInstance().checkLicense();
        if (result.getResult() == 0) {
            DeviceException deviceException=new DeviceException();
            deviceException.setDetailMessage(result.getMessage());
            throw deviceException;
        }
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(alg);
            IvParameterSpec ivParameterSpec = null;
            // Only transformations that SymCrypterBase says need an IV get an IvParameterSpec; ECB
            // passes null. A null or wrong-length IV for CBC makes init fail, which is reported as
            // SymCryptException.
            if (SymCrypterBase.isNeedIv(alg)) {
                ivParameterSpec = new IvParameterSpec(iv);
            }
            if (isEncrypt) {
                cipher.init(Cipher.ENCRYPT_MODE,
                        new SecretKeySpec(key.getKey(), alg),
                        ivParameterSpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getKey(), alg),
                        ivParameterSpec);
            }
            return new SymCrypterFile(cipher, alg);
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "create symCrypter failed", e);
            throw new SymCryptException(e); 
        }
    }
    
    /**
     * The DESede prefix must be tested before DES, because "DESede/CBC/PKCS5Padding" also starts
     * with "DES" and would get 8 bytes instead of 24. AES keys are always 16 bytes.
     */
    private int getKeyLength(String alg) throws NoSuchAlgorithmException {
        if (alg.startsWith("DESede")) {
            return 24;
        } else if (alg.startsWith("DES")) {
            return 8;
        } else if (alg.startsWith("AES")) {
            return 16;
        }
        throw new NoSuchAlgorithmException("算法" + alg + "不支持");
    }

    @Override
    public SKey generateKey(String alias, String alg) throws DeviceException, KeyException {
        checkDeviceOpened();
        try {
            byte[] key = new byte[getKeyLength(alg)];
            random.nextBytes(key);
            // PKCS12 devices keep secret keys as raw bytes in the side store. BKS devices add a
            // SecretKeyEntry under the fixed entry password and save the whole file right away.
            if(fileType.getType() ==FileType.PKCS12){
                keyStoreEx.writeKey(alias, key);
            } else {
                SecretKey secretKey = new SecretKeySpec(key, alg);
                KeyStore.SecretKeyEntry secret = new KeyStore.SecretKeyEntry(secretKey);
                
                // KeyStore.setEntry replaces any entry already under this alias.
                keyStore.setEntry(alias, secret, new PasswordProtection(
                        "123456".toCharArray()));
                keyStore.store(new FileOutputStream(new File(path)), "123456".toCharArray());
            }
            LogUtil.debug(getKeyStoreTag(), "skey create success(" + alias + ")");
            return new SKey(alias, key);
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "skey create failed:" + alias, e);
            throw new KeyException(e);
        }
    }

    @Override
    public SKey importKey(String alias, String alg, byte[] keydatas)
            throws DeviceException, KeyException {
        checkDeviceOpened();
        try {
            if (fileType.getType() == FileType.PKCS12) {
                // Stores the caller's bytes exactly as given; nothing checks their length against
                // alg, so a wrong length only shows up when a cipher is built from the key.
                keyStoreEx.writeKey(alias, keydatas);
            } else {
                SecretKey secretKey = new SecretKeySpec(keydatas, alg);
                KeyStore.SecretKeyEntry secret = new KeyStore.SecretKeyEntry(secretKey);
                keyStore.setEntry(alias, secret, new PasswordProtection("123456".toCharArray()));
                keyStore.store(new FileOutputStream(new File(path)), "123456".toCharArray());
            }
            LogUtil.debug(getKeyStoreTag(), "skey create success(" + alias + ")");
            return new SKey(alias, keydatas);
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "skey create failed:" + alias, e);
            throw new KeyException(e);
        }
    }

    @Override
    public SKey getKey(String alias) throws DeviceException, KeyException {
        checkDeviceOpened();
        try {
            if (fileType.getType() == FileType.PKCS12) {
                return new SKey(alias, keyStoreEx.readKey(alias));
            } else {
                // getEntry returns null for an unknown alias. The KeyException thrown for that is
                // caught by the catch below and wrapped again, and an alias holding a private key
                // fails the cast the same way.
                KeyStore.SecretKeyEntry keyEntry = (SecretKeyEntry) keyStore.getEntry(alias,
                        new PasswordProtection("123456".toCharArray()));
                if (keyEntry == null){
                    KeyException KeyException=new KeyException();
                    KeyException.setDetailMessage("密钥不存在");
                    throw KeyException;
                }    
                return new SKey(alias, keyEntry.getSecretKey().getEncoded());
            }
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "get skey failed", e);
            throw new KeyException(e);
        }
    }

    @Override
    public void deleteKey(SKey key) throws DeviceException, KeyException {
        checkDeviceOpened();
        try {
            // Deleting uses the same store that generateKey and importKey wrote to for this file
            // type; on BKS the file is saved right after the in-memory delete.
            if (fileType.getType() == FileType.PKCS12) {
                keyStoreEx.deleteKey(key.getName());
            } else {
                keyStore.deleteEntry(key.getName());
                keyStore.store(new FileOutputStream(new File(path)), "123456".toCharArray());
            }
            LogUtil.debug(getKeyStoreTag(), "delete skey success:" + key.getName());
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "delete skey failed:" + key.getName(), e);
            throw new KeyException(e);
        }

    }

    @Override
    public byte[] getRandom(int count) throws DeviceException {
        checkDeviceOpened();
        // A negative count throws NegativeArraySizeException; a count of 0 returns an empty array.
        byte[] buf = new byte[count];
        random.nextBytes(buf);
        LogUtil.debug(getKeyStoreTag(), "generate random success,length:" + count);
        return buf;
    }

    @Override
    public byte[] readData(String name) throws DataException, DeviceException, LoginException {
        checkDeviceOpened();
        byte[] data;
        try {
            // Unlike writeData and deleteData this does not call login(); the current login state
            // is passed through as the second argument.
            data = keyStoreEx.readData(name, isLogined());
            LogUtil.debug(getKeyStoreTag(), "read data " + name);
            return data;
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "read data failed " + name);
            throw new DataException(e);
        }
        
    }

    @Override
    public void writeData(String name, byte[] data, boolean isSecret)
            throws DataException, DeviceException, LoginException {
        checkDeviceOpened();
        // The inherited no-argument login runs before the write, so a LoginException from it stops
        // the call before anything is written.
        login();
        try {
            keyStoreEx.writeData(name, isSecret, data);
            LogUtil.debug(getKeyStoreTag(), "write data " + name);
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "write data failed " + name);
            throw new DataException(e);
        }
        
    }

    @Override
    public void deleteData(String name) throws DataException, DeviceException, LoginException {
        checkDeviceOpened();
        login();
        try {
            keyStoreEx.deleteData(name);
            LogUtil.debug(getKeyStoreTag(), "delete data " + name);
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "delete data failed " + name);
            throw new DataException(e);
        }
    }

    @Override
    public String[] enumData() throws DataException, DeviceException {
        checkDeviceOpened();
        try {
            String[] list = keyStoreEx.enumData(isLogined());
            // The joined list, which keeps a trailing comma, is built only when the log level
            // check passes, so nothing is concatenated otherwise.
            if (LogUtil.checkLevel(1)) {
                String dataList = "";
                for (String data : list) {
                    dataList = dataList + data + ",";
                }
                LogUtil.debug(getKeyStoreTag(), "enum data: " + dataList);
            }
            return list;
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "enum data failed");
            throw new DataException(e);
        }
    }

    @Override
    public void format(String managePin, String newPin) throws FormatDeviceException, DeviceException {
        try {
            if(!checkDeviceFormat()){
                ProviderFile providerFile = (ProviderFile) getProvider();
                String subType=getDeviceInfo().getSubType();
                new File(path).delete();
                keyStoreEx.deleteKeyStoreEx();
                Context context = providerFile.getContext();
                // The new file goes to Memory when the current path contains the app's package
                // name and to SDCard otherwise.
                DeviceFile df=providerFile.createFileDevice(newPin, subType.equals(FileType.PKCS12)?FileType.PKCS12:FileType.BKS,
                        path.contains(context.getPackageName()) ? ProviderManager.FileDevicePosition.Memory : ProviderManager.FileDevicePosition.SDCard);
                df.writeSoConfig(managePin, null, true, 6);
            }else{
                JSONObject soObject= readSoConfig();
                String soPassword=soObject.getString("soPassword");
                if(managePin.equals(soPassword)){
                    ProviderFile providerFile = (ProviderFile) getProvider();
                    String subType=getDeviceInfo().getSubType();
                    new File(path).delete();
                    keyStoreEx.deleteKeyStoreEx();
                    Context context = providerFile.getContext();
                    DeviceFile df=providerFile.createFileDevice(newPin, subType.equals(FileType.PKCS12)?FileType.PKCS12:FileType.BKS,
                            path.contains(context.getPackageName()) ? ProviderManager.FileDevicePosition.Memory : ProviderManager.FileDevicePosition.SDCard);
                    df.writeSoConfig(managePin, null, true, 6);
                }else{
                    FormatDeviceException formatDeviceException=new FormatDeviceException();
                    formatDeviceException.setDetailMessage("管理员密码错误");
                    throw formatDeviceException;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new FormatDeviceException(e);
        }
    }

   
    @Override
    public Container createContainer(String c) throws ContainerException, DeviceException, LoginException {
        checkDeviceOpened();
        login();
        // Nothing is written to the keystore here; the container exists only in memory.
        return new ContainerFile(this, c);
    }

    @Override
    public void deleteContainer(Container container) throws ContainerException, DeviceException, LoginException {
        // Only ContainerFile instances are accepted; any other Container makes this cast throw
        // ClassCastException before the login.
        ContainerFile cf = (ContainerFile) container;
        checkDeviceOpened();
        login();
        try {
            if (cf.getSignAlias() != null) {
                keyStore.deleteEntry(cf.getSignAlias());
            }
            if (cf.getCryptAlias() != null) {
                keyStore.deleteEntry(cf.getCryptAlias());
            }
        } catch (Exception e) {
            LogUtil.error(getKeyStoreTag(), "delete container failed");
            throw new ContainerException(e);
        }
        // the entries are only removed in memory; the operation always reports failure
        throw new ContainerException();
    }
}

/*
 * Manages locally stored signing certificates through a crypto provider manager and an online
 * enrollment client. Applying, renewing, re-fetching and unlocking each follow one pattern: fill a
 * RequestForm, send it to get a server-side request id, then hand that id to the enrollment client
 * with a device or container and a date-derived text. New and re-fetched certificates go into
 * password-protected BKS file devices created on external storage. Lookup and deletion helpers
 * find certificates either by the GIVENNAME item of a sign certificate's subject or by the name of
 * a file device. Most of them reset the provider manager before or after their work so later reads
 * see the current set of devices.
 */
package cn.com.norronix.hbgjj.ca;

import android.content.Context;
import android.os.Environment;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.hbgjj.App;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.TimeUtils;

import com.tellafen.crypto.Cert;
import com.tellafen.crypto.Container;
import com.tellafen.crypto.Device;
import com.tellafen.crypto.DeviceSelect;
import com.tellafen.crypto.FileType;
import com.tellafen.crypto.Provider;
import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.enroll.OnlineEnroll;
import com.tellafen.crypto.enroll.OnlineException;
import com.tellafen.crypto.enroll.server.request.RequestForm;
import com.tellafen.crypto.exception.CancelException;
import com.tellafen.crypto.exception.CertDetachedContainerException;
import com.tellafen.crypto.exception.CertException;
import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.CryptoException;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.ImportCertException;
import com.tellafen.crypto.exception.LoginException;
import com.tellafen.crypto.exception.NoCertExistException;
import com.tellafen.crypto.exception.SignException;
import com.tellafen.crypto.imp.file.ProviderFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CertManager {

    /**
     * Shared password used to format, log in to and unlock every file device this class creates or
     * opens; it is public so other code can open the same devices.
     */
    public static final String PASSWORD = "123456";

    //在线申办接口地址
    private final String ONLINE_URL = "http://hebcaonline.tellafen.com:9001/Tellafen/interface";

    /**
     * Sent as the ProjectID item in every request form built here.
     */
    private final String PROJECT_ID = "YOUR_PROJECT_ID";

    public ProviderManager mProviderManager;
    /**
     * Selects the certificate family: true sends TOKENTYPE "0" and signs with SHA1WithRSA, false
     * sends "1" and signs with SM3WithSM2.
     */
    private boolean rsaCert = false;
    private OnlineEnroll enroll;

    /**
     * Set by doNew to the chosen certificate path, then read by RegistDeviceSelect to pick the new
     * device and by doNew's error handling to delete its files.
     */
    private File certFile;

    private Context mContext;

    /**
     * Builds the enrollment client and prepares the provider manager in a fixed order: providers
     * are loaded from the "crypto.xml" description, initialized, licensed and reset before the
     * first count of sign certificates.
     */
    public CertManager(Context context) throws CryptoException, IOException {
        this.mContext = context;

        enroll = new OnlineEnroll(mContext, ONLINE_URL);

        mProviderManager = ProviderManager.Factory.getInstance(mContext);

        mProviderManager.addProvidersFromLocal(mContext, "crypto.xml");
        mProviderManager.initialize();
        mProviderManager.setLicense("YOUR_TELLAFEN_LICENSE");
        mProviderManager.reset();

        mProviderManager.getSignCertCount();
    }

    /**
     * 申请新证书
     *
     * @param userName
     * @param operatorPhone
     * @param idCard
     * @return
     * @throws Exception
     */
    public Device doNew(String userName, String operatorPhone, String idCard) throws Exception {
        // Creates a new file device named after the ID card number and enrolls a new certificate
        // into it. The device is formatted, the manager is reset so the device shows up, the
        // device is selected by label and logged in, and only then is the server request
        // completed.
        LogUtils.d("申请新证书");

        RequestForm newform = null;
        Device device = null;
        String cn;

        String TokenType = "0"; //RSA证书对应的类型

        try {
            newform = new RequestForm();
            newform.SetStringItem("ProjectID", PROJECT_ID);

            newform.SetStringItem("DivID", "个人");
            newform.SetStringItem("UserName", userName);
            newform.SetStringItem("OperatorName", userName);
            newform.SetStringItem("OperatorPhone", operatorPhone);
            newform.SetStringItem("IdentityCard", idCard);
            newform.SetStringItem("appopenmoney", "0");
            newform.SetStringItem("SerialNumber", "1234");

            //RSA证书
            newform.SetStringItem("TOKENTYPE", rsaCert ? TokenType : "1");

            // The returned id ties this request to the doNew call on the enrollment client below.
            String enrollId = enroll.requestNew(newform);

            //生成不重名的证书文件
            certFile = new File(CertManager.getStorageFilePath(mContext) + "/" + idCard);
            // Appends a rising counter until the name is free: if "X" and "X1" exist, the loop
            // checks "X2", finds it free and stops there.
            int i = 1;
            while (certFile.exists()) {
                cn = idCard + i;
                certFile = new File(CertManager.getStorageFilePath(mContext) + "/" + cn);
                i++;
            }

            cn = certFile.getName();
            device = mProviderManager.createFileDevice(cn, FileType.BKS, ProviderManager.FileDevicePosition.SDCard);
            device.format(PASSWORD, cn);

            // The reset is needed so selectDevice can see the device that createFileDevice just
            // made.
            mProviderManager.reset();
            device = mProviderManager.selectDevice(true, new RegistDeviceSelect());
            device.login(PASSWORD);
            //原文取当天日期的 ddMMyy
            String time = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("ddMMyyyy"));
            // Takes characters 0 to 3 (day and month) and 6 to 7 (last two year digits) of
            // ddMMyyyy, giving the ddMMyy text that is sent as the original data.
            String originalData = time.substring(0, 4) + time.substring(6, 8);
            enroll.doNew(enrollId, device, originalData, userName, rsaCert);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            // An exception carrying exactly this message is swallowed and the device is still
            // returned. Any other failure deletes the certificate files and rethrows; certFile may
            // still be null then, which deleteCertFile(File) ignores.
            if (!"证书回应安装异常".equals(e.getMessage())) {
                deleteCertFile(certFile);
                throw e;
            }
        }
        return device;
    }

    /**
     * Chooses the device whose label equals the name of certFile, so doNew must set certFile
     * before selectDevice runs.
     */
    class RegistDeviceSelect implements DeviceSelect {
        @Override
        public void setContext(Context context) {
        }

        @Override
        public int select(List<Device> list) throws CancelException {
            Device device = null;
            try {
                for (int i = 0; i < list.size(); i++) {
                    device = list.get(i);
                    String lable = device.getDeviceInfo().getLabel();
                    if (certFile.getName().equals(lable)) {
                        return i;
                    }
                }
            } catch (DeviceException e) {
                e.printStackTrace();
            }
            // Falls back to the first device when no label matches or reading a label fails.
            return 0;
        }
    }

    /**
     * Returns the "/com/hbgjj" folder under external storage while that storage is mounted, or
     * else the app's internal files folder with a trailing slash. Either folder is created if it
     * does not exist yet.
     */
    public static String getStorageFilePath(Context mcontext) {
        if (isExternalStorageAvalible()) {
            return getExternalFilePath();
        } else {
            return getInternalFilePath(mcontext);
        }
    }

    public static boolean isExternalStorageAvalible() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    public static String getExternalFilePath() {
        File mFile = new File(Environment.getExternalStorageDirectory() + "/com/hbgjj");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return Environment.getExternalStorageDirectory() + "/com/hbgjj";
    }

    public static String getInternalFilePath(Context mcontext) {
        File mFile = new File(mcontext.getFilesDir() + "/");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return mcontext.getFilesDir() + "/";
    }

    /**
     * Called by deleteCertFile(Cert) before the certificate's device is deleted.
     */
    protected void loginOut(Cert cert) throws LoginException, ConnectionException {
        if (cert != null && cert.getContainer() != null && !cert.getContainer().getDevice().isLogined())
            cert.getContainer().getDevice().logout();
    }

    /**
     * Runs only when the certificate has a container whose device reports that it is not logged
     * in; it then logs out and logs back in with PASSWORD.
     */
    public void login(Cert cert) throws LoginException, ConnectionException {
        if (cert != null && cert.getContainer() != null && !cert.getContainer().getDevice().isLogined()) {
            cert.getContainer().getDevice().logout();
            cert.getContainer().getDevice().login(PASSWORD);
        }
    }

    /**
     * @param name   姓名
     * @param mobile 手机号
     * @param idCard 身份证号
     */
    public void doDelay(String name, String mobile, String idCard) throws Exception {
        //取证书
        Cert cert = App.getCertManager().mProviderManager.getSignCert(0);
        // Takes the first sign certificate from the application-wide manager and returns quietly
        // when there is none or it has no container.
        if (cert == null) {
            return;
        }
        Container c = cert.getContainer();
        if (c == null) {
            return;
        }
        String GIVENNAME = cert.getSubjectDN().getItem("GIVENNAME", 0);
        String CN = cert.getSubjectDN().getItem("CN", 0);
        // The shorter of GIVENNAME and CN is used as the user name and the longer as the
        // certificate name. With GIVENNAME of 18 characters and CN of 3, username is the CN and
        // certcn is the GIVENNAME; when both lengths are equal, both values come from CN.
        String username = GIVENNAME.length() < CN.length() ? GIVENNAME : CN;
        String certcn = GIVENNAME.length() > CN.length() ? GIVENNAME : CN;
        //登录证书介质
        this.login(cert);

        doDelay(certcn, username, mobile, idCard, c);
    }

    /**
     * 证书延期
     *
     * @param certcn
     * @param username
     * @param operatorPhone
     * @param idCard
     * @throws NoCertExistException
     * @throws LoginException
     * @throws CertDetachedContainerException
     * @throws ConnectionException
     * @throws SignException
     * @throws CertException
     * @throws OnlineException
     * @throws ImportCertException
     */
    public void doDelay(String certcn, String username, String operatorPhone,
                        String idCard, Container container) throws NoCertExistException, LoginException, CertDetachedContainerException, ConnectionException, SignException,
            CertException, OnlineException, ImportCertException {
        // Builds the renewal request and proves possession of the key by signing the ddMMyy text
        // with the container's signing certificate. The signature and the certificate, both
        // base64, go in the form together with the plain text.
        RequestForm postponeForm = new RequestForm();
        postponeForm.SetStringItem("ProjectID", PROJECT_ID);
        postponeForm.SetStringItem("DivID", "个人");
        postponeForm.SetStringItem("UserName", username);
        postponeForm.SetStringItem("OperatorName", username);
        postponeForm.SetStringItem("OperatorPhone", operatorPhone);
        postponeForm.SetStringItem("IdentityCard", idCard);
        postponeForm.SetStringItem("appopenmoney", "0");

        postponeForm.SetStringItem("TOKENTYPE", rsaCert ? "0" : "1");

        //原文取当天日期的 ddMMyy
        String time = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("ddMMyyyy"));
        String originalData = time.substring(0, 4) + time.substring(6, 8);

        Cert signCert = container.getCert(true);
        // The algorithm follows rsaCert, matching the TOKENTYPE set above.
        String SignData = rsaCert ? signCert.createSigner("SHA1WithRSA").signB64(originalData.getBytes()) :
                signCert.createSigner("SM3WithSM2").signB64(originalData.getBytes());
        postponeForm.SetStringItem("SignData", SignData);
        postponeForm.SetStringItem("signCert", signCert.getCertB64());
        postponeForm.SetStringItem("originalData", originalData);
        postponeForm.SetStringItem("Certcn", certcn);
        postponeForm.SetStringItem("SerialNumber", "1234");

        //向服务器申请延期
        String postponeid = enroll.requestPostpone(postponeForm);
        // The same originalData that was signed is passed on with the postpone id.
        enroll.doPostpone(postponeid, originalData, container, certcn, rsaCert);
    }

    /**
     * 证书重新领取
     *
     * @param certCN
     * @param userName
     * @param operatorPhone
     * @param identityCard
     * @return
     * @throws Exception
     */
    public Device doRegain(String certCN, String userName, String operatorPhone, String identityCard) throws Exception {
        // Enrolls a fresh copy of an existing certificate into a new file device named after
        // userName. Failures other than the response-install message delete the device and are
        // rethrown.
        Device device = null;
        try {
            RequestForm regainForm = new RequestForm();
            regainForm.SetStringItem("ProjectID", PROJECT_ID);
            regainForm.SetStringItem("DivID", "个人");
            regainForm.SetStringItem("certCN", certCN);

            regainForm.SetStringItem("userName", userName);
            regainForm.SetStringItem("operatorName", userName);
            regainForm.SetStringItem("operatorPhone", operatorPhone);
            regainForm.SetStringItem("identityCard", identityCard);
            regainForm.SetStringItem("SerialNumber", "1234");

            regainForm.SetStringItem("TOKENTYPE", rsaCert ? "0" : "1");

            //向服务器申请证书
            String regainid = enroll.requestRegain(regainForm);

            try {
                // On the first try the device name is userName. The fallback below is used only
                // for the library's "device already exists" detail message.
                device = mProviderManager.createFileDevice(userName, FileType.BKS, ProviderManager.FileDevicePosition.SDCard);
                device.format(PASSWORD, userName);
            } catch (DeviceException de) {
                LogUtils.e(de.getMessage(), de);
                if (de.getDetailMessage().equals("设备已存在！")) {
                    Date date = new Date(System.currentTimeMillis());
                    // Appends a yyyyMMddhhmmss time stamp to the name. "hh" is the 12-hour clock,
                    // so a morning and an evening time can give the same digits.
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddhhmmss");
                    String cn = userName + dateformat.format(date);
                    device = mProviderManager.createFileDevice(cn, FileType.BKS, ProviderManager.FileDevicePosition.SDCard);
                    device.format(PASSWORD, cn);
                } else {
                    throw de;
                }
            }
            device.login(PASSWORD);
            String time = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("ddMMyyyy"));
            String originalData = time.substring(0, 4) + time.substring(6, 8);
            enroll.doRegain(regainid, device, originalData, userName, rsaCert);
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
            if (!"证书回应安装异常".equals(e.getMessage())) {
                mProviderManager.deleteFileDevice(device);
                throw e;
            }
        }
        return device;
    }

    /**
     * 证书解锁
     *
     * @param certCN
     * @param userName
     * @param operatorPhone
     * @param identityCard
     * @throws Exception
     */
    public void doUnlock(String certCN, String userName, String operatorPhone, String identityCard)
            throws Exception {
        // Sends an unlock request, then finds the local sign certificate whose GIVENNAME equals
        // certCN and unlocks its device with PASSWORD. The first match wins.
        RequestForm unlockForm = new RequestForm();
        unlockForm.SetStringItem("ProjectID", PROJECT_ID);
        unlockForm.SetStringItem("DivID", "个人");
        unlockForm.SetStringItem("certCN", certCN);

        unlockForm.SetStringItem("userName", userName);
        unlockForm.SetStringItem("operatorName", userName);
        unlockForm.SetStringItem("operatorPhone", operatorPhone);
        unlockForm.SetStringItem("identityCard", identityCard);
        unlockForm.SetStringItem("SerialNumber", "1234");

        unlockForm.SetStringItem("TOKENTYPE", rsaCert ? "0" : "1");

        //向服务器申请解锁
        String unlockid = enroll.requestUnlock(unlockForm);
        Cert cert = null;
        // getSignCertCount resets the manager before counting, so the indexes used below refer to
        // the refreshed list.
        int certCounts = getSignCertCount();
        for (int i = 0; i < certCounts; i++) {
            Cert signCert = mProviderManager.getSignCert(i);
            String naem = signCert.getSubjectDN().getItem("GIVENNAME", 0);
            if (naem.equals(certCN)) {
                cert = signCert;
                break;
            }
        }
        String time = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("ddMMyyyy"));
        String originalData = time.substring(0, 4) + time.substring(6, 8);
        enroll.doUnlock(unlockid, originalData, cert.getContainer().getDevice(), PASSWORD);
    }


    /**
     * Runs once per stored value. While "hbca_version_1" is below 1 (0 when unset), the user is
     * logged out and every file device is deleted; the value is then stored as 1 so later calls
     * skip both steps.
     */
    public void checkVersion() {
        long version = EPApi.getStore().getLong("hbca_version_1", 0L);
        if (version < 1) {
            LogUtils.e("版本：" + version + ",执行删除所有证书操作");
            User.get().loginOut();
            deleteAll();
        }

        if (version < 1) {
            EPApi.getStore().set(true, "hbca_version_1", 1L);
        }
    }

    /**
     * Deletes every file-backed device, whichever certificate it holds. Errors are only printed,
     * and the finally block resets the manager even when a deletion fails.
     */
    public void deleteAll() {
        try {
            if (mProviderManager != null) {
                mProviderManager.reset();
            } else {
                return;
            }
            // Every device backed by a ProviderFile is deleted, walking from the last index down.
            int count = mProviderManager.getDeviceCount();
            for (int i = count - 1; i >= 0; i--) {
                Device temp = mProviderManager.getDevice(i);
                if (temp != null) {
                    Provider provider = temp.getProvider();
                    if (provider instanceof ProviderFile) {
                        ((ProviderFile) provider).deleteFileDevice(temp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mProviderManager != null) {
                mProviderManager.reset();
            }
        }
    }

    /**
     * A null certificate only triggers a reset. A certificate not in a container is removed by
     * looking up its GIVENNAME. Otherwise the file device holding it is deleted when its provider
     * is file-based.
     */
    public void deleteCertFile(Cert cert) {
        if (cert == null) {
            if (mProviderManager != null) {
                mProviderManager.reset();
            }
            return;
        }
        try {
            loginOut(cert);
            if (cert.getContainer() == null) {//证书未入库
                if (cert.getSubjectDN() != null) {
                    deleteCertFileByCertId(cert.getSubjectDN().getItem("GIVENNAME", 0));
                }
                return;
            }
            Device temp = cert.getContainer().getDevice();
            Provider provider = temp.getProvider();
            if (provider instanceof ProviderFile) {
                ((ProviderFile) provider).deleteFileDevice(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mProviderManager != null) {
                mProviderManager.reset();
            }
        }
    }

    /**
     * Deletes only the direct children of the folder, then the folder itself, then a sibling file
     * with the same path plus ".keystore".
     */
    private void deleteCertFile(File file) {
        if (file != null && file.exists()) {
            for (File item : file.listFiles()) {
                item.delete();
            }
            file.delete();
            File filek = new File(file.getAbsolutePath() + ".keystore");
            if (filek.exists()) {
                filek.delete();
            }
        }
    }

    /**
     * Makes two passes that each stop after the first file device deleted. The first matches sign
     * certificates by GIVENNAME, the second matches devices by name. A matching certificate
     * without a container ends the method before the second pass, though the finally block still
     * resets.
     */
    public void deleteCertFileByCertId(String id) {
        try {
            Provider temp;
            Device device;
            int num = getSignCertCount();
            for (int i = 0; i < num; i++) {
                Cert cert = mProviderManager.getSignCert(i);
                if (cert != null && cert.getSubjectDN().getItem("GIVENNAME", 0).equals(id)) {
                    if (cert.getContainer() == null) {
                        return;
                    }
                    device = cert.getContainer().getDevice();
                    temp = device.getProvider();
                    if (temp instanceof ProviderFile) {
                        ((ProviderFile) temp).deleteFileDevice(device);
                        break;
                    }
                }
            }
            // The device pass runs even after the first pass deleted something, so a device that
            // is still listed under the same name can also be removed.
            num = mProviderManager.getDeviceCount();
            for (int i = 0; i < num; i++) {
                device = mProviderManager.getDevice(i);
                if (device != null && id.equals(device.getName())) {
                    temp = device.getProvider();
                    if (temp instanceof ProviderFile) {
                        ((ProviderFile) temp).deleteFileDevice(device);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mProviderManager != null) {
                mProviderManager.reset();
            }
        }
    }

    /**
     * 获取指定证书
     *
     * @param idcard 证书绑定时候保存的名字
     * @return
     */
    public Cert getCertByIdCard(String idcard) throws InterruptedException {
        // Looks first among sign certificates by GIVENNAME, then waits 500 ms and searches devices
        // by name, returning the first certificate of the matching device. Connection, device and
        // missing-certificate errors are printed and give null, while an interrupted sleep is
        // thrown to the caller.
        Cert cert = null;
        try {
            //先从签名证书中查找
            int num = getSignCertCount();
            for (int i = 0; i < num; i++) {
                cert = mProviderManager.getSignCert(i);
                if (cert != null && cert.getSubjectDN().getItem("GIVENNAME", 0).equals(idcard)) {
                    return cert;
                }
            }
            //等待0.5s 再去换取之前没拿到的证书
            LogUtils.i("延迟去拿证书信息");
            Thread.sleep(500);
            //再从设备中查找
            List<Device> deviceList = mProviderManager.getDevices();
            if (deviceList != null && !deviceList.isEmpty()) {
                int count = deviceList.size();
                // num is the sign certificate count from the first pass, so no device search
                // happens when that count was zero or less, even if devices exist.
                if (num <= 0) {//没有任何证书
                    return null;
                }
                for (int i = 0; i < count; i++) {
                    Device device = deviceList.get(i);
                    Cert temp = null;
                    if (device.getName().equals(idcard) && device.getCertCount() > 0) {
                        temp = device.getCert(0);
                        return temp;
                    }
                }
            }
        } catch (ConnectionException e) {
            e.printStackTrace();
        } catch (DeviceException e) {
            e.printStackTrace();
        } catch (NoCertExistException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据身份证号判断申办类型
     *
     * @param idcard
     * @return 0 无对应证书，1 证书有效期不足，-1 其他
     */
    public int getApplyTypeByIdcard(String idcard) {
        // Returns 0 when a device named after the ID card holds no certificate or no such device
        // exists. It returns 1 when that certificate has 15 days or less left. Every other case
        // gives -1: no devices, no certificates at all, a read error, or a certificate with more
        // than 15 days left.
        List<Device> deviceList = mProviderManager.getDevices();
        if (deviceList == null || deviceList.isEmpty()) {
            return -1;
        }
        int count;
        try {
            count = mProviderManager.getCertCount();
        } catch (DeviceException e) {
            e.printStackTrace();
            return -1;
        }
        if (count <= 0) {//未绑定证书
            return -1;
        }
        //按设备序号取对应的证书
        Cert cert = null;
        // count is reused here as the number of devices, replacing the certificate count it held
        // above.
        count = deviceList.size();
        for (int i = 0; i < count; i++) {
            Device device = deviceList.get(i);
            if (device.getName().equals(idcard)) {
                // The certificate is read from the matching device itself.
                try {
                    if (device.getCertCount() > 0) {
                        cert = device.getCert(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
                break;
            }
        }

        if (cert == null) {
            return 0;
        }
        if (!isValid(cert)) {
            return 1;
        }
        return -1;
    }

    /**
     * 证书是否有效
     *
     * @param cert
     * @return
     */
    public static boolean isValid(Cert cert) {
        // Counts the remaining days as whole days, rounded toward zero, plus one, and treats only
        // more than 15 as valid. With 15.5 days left: 15 + 1 = 16, valid. With 14.9 days left: 14
        // + 1 = 15, not valid. Expired half a day ago: the -0.5 truncates to 0, plus 1 gives 1,
        // not valid.
        Date now = new Date();
        //计算有效期剩余天数
        int days = (int) ((cert.getNotAfter().getTime() - now.getTime()) / (1000 * 60 * 60 * 24)) + 1;
        if (days > 15) {
            return true;
        }
        return false;
    }

    /**
     * Resets the manager before counting so newly created or deleted devices are reflected. A
     * DeviceException is printed and reported as 0.
     */
    public int getSignCertCount() {
        try {
            mProviderManager.reset();
            return mProviderManager.getSignCertCount();
        } catch (DeviceException e) {
            e.printStackTrace();
        }
        return 0;
    }

}

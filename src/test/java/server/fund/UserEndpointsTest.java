/*
 * Starts a fund server before each test and drives it through the UserApi and OvertApi clients,
 * taking each reply with blockingFirst and checking server state through server.state.people.
 * Certificate logins carry a JSON built by para: an SM2 key made on the spot, a self-signed
 * certificate naming the id number, and an SM3withSM2 signature over the original text. The first
 * test needs its calls in order: login yields the token used by the account, switch and password
 * calls, and the password change must precede the check of the new hash. The other two tests cover
 * refusals, registration, SMS codes and a forged signature.
 */
package server.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.UserApi;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.util.GjjTool;

import com.google.gson.JsonObject;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;

/**
 * The fund server's user endpoints: behind the licence, the certificate login with its session and
 * the signed password change; and the checks that refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEndpointsTest {
    /**
     * The id and mobile the tests log in as; hash always salts with this id, whichever person a
     * call names.
     */
    private static final String ZHANGSAN = "130102199001011234", MOBILE = "13800138000";

    private FundServer server;
    private UserApi.Api api;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        api = UserApi.request();
        // para asks for the provider "BC" by name, so it must be registered first; the null check
        // avoids adding it twice in one JVM.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
    }

    private static String hash(String password) {
        return GjjTool.encryptPassword(ZHANGSAN, password).toLowerCase();
    }

    /**
     * What SignCert makes behind the licence: a text signed with an SM2 key whose certificate
     * names the person (GIVENNAME), as the CA issues it.
     */
    private static String para(String idNum, String original) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "BC");
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair keys = generator.generateKeyPair();
        // Subject doubles as issuer, making the certificate self-signed; GIVENNAME carries idNum,
        // which the second test swaps to get a certificate for another person.
        X500Name subject = new X500NameBuilder(BCStyle.INSTANCE)
                .addRDN(BCStyle.C, "CN").addRDN(BCStyle.GIVENNAME, idNum).addRDN(BCStyle.CN, "张三").build();
        // Serial 1, valid from one minute ago to one day ahead (86400000 ms), so it is current
        // while a test runs.
        byte[] cert = new X509v3CertificateBuilder(subject, BigInteger.ONE, new Date(System.currentTimeMillis() - 60000),
                new Date(System.currentTimeMillis() + 86400000), subject,
                SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()))
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider("BC").build(keys.getPrivate())).getEncoded();
        Signature signer = Signature.getInstance("SM3withSM2", "BC");
        signer.initSign(keys.getPrivate());
        signer.update(original.getBytes(StandardCharsets.UTF_8));
        JsonObject para = new JsonObject();
        para.addProperty("original", original);
        // The MIME encoder wraps its output with CRLF every 76 characters, so the server must
        // accept wrapped Base64.
        para.addProperty("signData", Base64.getMimeEncoder().encodeToString(signer.sign()));
        para.addProperty("signCert", Base64.getMimeEncoder().encodeToString(cert));
        return para.toString();
    }

    @Test
    public void theCertificateLoginOpensASessionForTheAccountsAndTheSignedPasswordChange() throws Exception {
        // The signed original joins id, name, mobile and a stamp with '|'.
        String para = para(ZHANGSAN, ZHANGSAN + "|张三|" + MOBILE + "|20260101120000");
        EPResponse<User> login = api.loginCa(ZHANGSAN, "", hash("258369"), para).blockingFirst();
        assertTrue(login.msg, login.isSuccess());
        assertEquals(ZHANGSAN, login.body.idNum);
        assertEquals("张三", login.body.getRealName());
        String token = login.token;

        assertEquals("100200300401", api.getMultiUserAccount(token).blockingFirst().body.get(0).grzh);
        assertEquals("张三", api.getUserInfo(token).blockingFirst().body.xingming);
        // Switching to an account the person lacks fails with a message; switching to the listed
        // one succeeds and moves the session onto it.
        assertEquals("账户不存在", api.loginByOne(token, "100200300402").blockingFirst().msg);
        assertTrue(api.loginByOne(token, "100200300401").blockingFirst().isSuccess());
        assertEquals("100200300401", server.state.people.session(token).grzh);
        // An unknown token reports isInvalid rather than a plain failure.
        assertTrue(api.getUserInfo("no-such-token").blockingFirst().isInvalid());

        assertTrue(api.loginFace(ZHANGSAN, "张三", MOBILE, "1", para).blockingFirst().isSuccess());

        // A wrong old password is refused before anything changes; the second call, with 258369,
        // succeeds, and only then is 369258 the valid password.
        assertEquals("原密码错误", api.updatePsw(token, ZHANGSAN, hash("147258"), hash("369258"), para).blockingFirst().msg);
        assertEquals("密码修改成功", api.updatePsw(token, ZHANGSAN, hash("258369"), hash("369258"), para).blockingFirst().msg);
        assertTrue(api.validPassword(ZHANGSAN, hash("369258"), "0").blockingFirst().isSuccess());
    }

    @Test
    public void theCertificateLoginRefusesAWrongPasswordAndForeignOrBrokenSignatures() throws Exception {
        String para = para(ZHANGSAN, ZHANGSAN + "|20260101120000");
        assertEquals("身份证号或密码错误", api.loginCa(ZHANGSAN, "", hash("147258"), para).blockingFirst().msg);
        assertEquals("证书与用户不符", api.loginCa(ZHANGSAN, "", hash("258369"),
                para("13010219850202345X", ZHANGSAN + "|20260101120000")).blockingFirst().msg);
        // Altering the stamp after signing breaks the signature; replace touches only the
        // original, since Base64 has no '|'.
        assertEquals("签名验证失败", api.loginCa(ZHANGSAN, "", hash("258369"),
                para.replace("|20260101120000", "|20270101120000")).blockingFirst().msg);
        // An empty para is refused before any signature is read.
        assertEquals("签名数据缺失", api.loginCa(ZHANGSAN, "", hash("258369"), "").blockingFirst().msg);
        // None of the refused logins above leaves a session behind.
        assertTrue(server.state.people.sessions.isEmpty());
    }

    @Test
    public void theChecksRefuseWeakPasswordsStrangersAndWrongCodes() {
        // Refused: one repeated digit, ascending and descending runs, a letter, and seven digits.
        for (String weak : new String[]{"111111", "123456", "654321", "12345a", "1234567"}) {
            assertFalse(weak, api.authPsw(weak).blockingFirst().isSuccess());
        }
        assertTrue(api.authPsw("258369").blockingFirst().isSuccess());
        // An empty password passes because the face login sends none.
        assertTrue("the face login has no password", api.authPsw("").blockingFirst().isSuccess());

        // Registration checks run per field: unknown id, then name mismatch, then mobile mismatch.
        assertEquals("未查询到您的公积金信息", api.validRegister("130102200001010000", MOBILE, "张三").blockingFirst().msg);
        assertEquals("姓名与身份证号不一致", api.validRegister(ZHANGSAN, MOBILE, "李四").blockingFirst().msg);
        assertEquals("手机号与预留手机号不一致", api.validRegister(ZHANGSAN, "13900139000", "张三").blockingFirst().msg);
        assertEquals("您尚未注册，请先刷脸登录办理数字证书",
                api.validPassword("13010219850202345X", hash("258369"), "0").blockingFirst().msg);

        OvertApi.Api overt = OvertApi.request();
        assertEquals("请输入正确的手机号", overt.sendVerifyCode("1380013", "1").blockingFirst().msg);
        assertTrue(overt.sendVerifyCode("13900139000", "3").blockingFirst().isSuccess());
        // lastSms reads the code the server sent; wrong is chosen to differ from it.
        String code = server.state.people.lastSms("13900139000");
        String wrong = code.equals("111111") ? "222222" : "111111";
        assertEquals("验证码错误或已失效", overt.verifyCode("13900139000", wrong).blockingFirst().msg);
        assertEquals("验证码错误或已失效", overt.registerUser("13010219850202345X", "13900139000", "李四", wrong).blockingFirst().msg);
        assertTrue(overt.registerUser("13010219850202345X", "13900139000", "李四", code).blockingFirst().isSuccess());
        // A person registered by SMS has no password yet, so validPassword refuses any hash.
        assertEquals("身份证号或密码错误", api.validPassword("13010219850202345X", hash("258369"), "0").blockingFirst().msg);

        // A made-up signature over the result parameters must fail verification rather than pass
        // as a successful check.
        EPResponse<?> forged = overt.decryptAliSign("biz_no=0123456789abcdef&passed=true", "c2lnbg").blockingFirst();
        assertFalse(forged.isSuccess());
        assertEquals("签名验证失败", forged.msg);
    }
}

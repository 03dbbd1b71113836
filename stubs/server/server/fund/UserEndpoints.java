package server.fund;

import static server.fund.FundServer.OK;
import static server.fund.FundServer.envelope;
import static server.fund.FundServer.fail;
import static server.fund.FundServer.invalid;
import static server.fund.FundServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fund server's user endpoints: SMS codes, the identity and password checks, registration,
 * the password's reset and change, the certificate login and its session, the user's accounts and
 * data; and a stand-in of the Alipay face check the password reset uses (its page, its signed
 * reply). The terminal users (registered people, each with its password's hash as the app makes
 * it, or none) are seeded from {@code users.json} for each fresh state of the server.
 */
public class UserEndpoints {
    static final String SEED = "stubs/server/server/fund/users.json";
    private static final List<String> SMS_TYPES = Arrays.asList("1", "2", "3", "10");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static KeyPair alipayKeys;
    private static UserEndpoints running;

    private final FundServer server;
    private FundState seededFor;
    /**
     * Terminal users by ID number: the password's hash, null while none is set.
     */
    private final Map<String, String> users = new LinkedHashMap<>();
    /**
     * The Alipay face checks by biz_no: the ID number checked, the page to return to, whether the
     * reply has been read as passed.
     */
    private final Map<String, FaceCheck> faceChecks = new LinkedHashMap<>();

    static class FaceCheck {
        final String idNum;
        final String returnPage;
        final String page;
        boolean passed;

        FaceCheck(String idNum, String returnPage, String page) {
            this.idNum = idNum;
            this.returnPage = returnPage;
            this.page = page;
        }
    }

    private UserEndpoints(FundServer server) {
        this.server = server;
    }

    static void register(FundServer server) {
        UserEndpoints users = new UserEndpoints(server);
        running = users;
        server.api.route("/common/send-sms", r -> users.handle(r, users::sendSms));
        server.api.route("/common/auth-sms", r -> users.handle(r, users::authSms));
        server.api.route("/common/auth-reg", r -> users.handle(r, r2 -> result(users.identity(r2))));
        server.api.route("/common/verifyTerUser", r -> users.handle(r, users::verifyTerUser));
        server.api.route("/common/auth-psw", r -> users.handle(r, r2 -> result(weakness(r2.param("password")))));
        server.api.route("/common/register", r -> users.handle(r, users::register));
        server.api.route("/common/get-back", r -> users.handle(r, users::getBack));
        server.api.route("/common/loginCA", r -> users.handle(r, users::loginCa));
        server.api.route("/common/modify-pass", r -> users.handle(r, r2 -> users.modifyPass(r2.param("loginName"), r2)));
        server.api.route("/teruser/modify-pass", r -> users.handle(r, r2 -> {
            People.Session session = server.state.people.session(r2.param("token"));
            if (session == null) return invalid();
            if (!session.idNum.equals(r2.param("loginName"))) return fail("只能修改本人的密码");
            return users.modifyPass(session.idNum, r2);
        }));
        server.api.route("/teruser/search/accountList", r -> users.handle(r, r2 -> users.person(r2, "accounts")));
        server.api.route("/teruser/search/user-info", r -> users.handle(r, r2 -> users.person(r2, "info")));
        server.api.route("/teruser/accountLogin", r -> users.handle(r, users::accountLogin));
        server.api.route("/alipay/auth-url", r -> users.handle(r, users::authUrl));
        server.api.route("/alipay/page", r -> users.handle(r, users::authPage));
        server.api.route("/alipay/parse", r -> users.handle(r, users::parse));
    }

    /**
     * Runs the endpoint on this state's users, seeded anew when the server's state is.
     */
    private synchronized Object handle(server.HttpStub.Request request, server.HttpStub.Handler endpoint) throws Exception {
        if (seededFor != server.state) {
            users.clear();
            faceChecks.clear();
            String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
            for (JsonElement user : new JsonParser().parse(text).getAsJsonObject().getAsJsonArray("users")) {
                users.put(user.getAsJsonObject().get("idNum").getAsString(), user.getAsJsonObject().get("password").getAsString());
            }
            seededFor = server.state;
        }
        return endpoint.handle(request);
    }

    private static Map<String, Object> result(String problem) {
        return problem == null ? ok(null) : fail(problem);
    }

    private Object sendSms(server.HttpStub.Request r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (!SMS_TYPES.contains(r.param("type"))) return fail("验证码类型错误");
        server.state.people.sendSms(mobile, r.param("type"));
        return envelope(OK, "验证码已发送，请注意查收", null);
    }

    private Object authSms(server.HttpStub.Request r) {
        return server.state.people.checkSms(r.param("mobile"), r.param("smsCode")) ? ok(null) : fail("验证码错误或已失效");
    }

    /**
     * Whether the ID number, name and mobile are those of a person of the fund.
     *
     * @return what does not match, or null
     */
    private String identity(server.HttpStub.Request r) {
        JsonObject person = r.param("idNum") == null ? null : server.state.people.people.get(r.param("idNum"));
        if (person == null) return "未查询到您的公积金信息";
        if (!person.get("name").getAsString().equals(r.param("userName"))) return "姓名与身份证号不一致";
        if (!person.get("mobile").getAsString().equals(r.param("mobile"))) return "手机号与预留手机号不一致";
        return null;
    }

    /**
     * The password policy: none at all passes (the face login checks "", slip S3); else six digits,
     * not all the same, not a run up or down.
     *
     * @return why the password is too weak, or null
     */
    static String weakness(String password) {
        if (password == null || password.isEmpty()) return null;
        if (!password.matches("\\d{6}")) return "密码须为6位数字";
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            int step = password.charAt(i) - password.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        if (same || up || down) return "密码过于简单，请勿使用相同或连续的数字";
        return null;
    }

    private Object verifyTerUser(server.HttpStub.Request r) {
        String idNum = r.param("idNum");
        String problem = !users.containsKey(idNum) ? "您尚未注册，请先刷脸登录办理数字证书"
                : users.get(idNum) == null || !users.get(idNum).equals(r.param("password")) ? "身份证号或密码错误" : null;
        if (problem != null) {
            // The result is typed JsonObject in the app, which a JSON null cannot fill
            Map<String, Object> answer = fail(problem);
            answer.remove("result");
            return answer;
        }
        JsonObject person = server.state.people.people.get(idNum);
        JsonObject result = new JsonObject();
        result.add("userName", person.get("name"));
        result.add("mobile", person.get("mobile"));
        return ok(result);
    }

    /**
     * Makes the person a terminal user (without a password until one is set); a registered person
     * registers again when a new certificate is issued.
     */
    private Object register(server.HttpStub.Request r) {
        String problem = identity(r);
        if (problem != null) return fail(problem);
        if (!server.state.people.useSms(r.param("mobile"), r.param("smsCode"))) return fail("验证码错误或已失效");
        if (!users.containsKey(r.param("idNum"))) users.put(r.param("idNum"), null);
        return envelope(OK, "注册成功", null);
    }

    /**
     * Sets a new password, proven by the SMS code or by a passed Alipay face check (its biz_no).
     */
    private Object getBack(server.HttpStub.Request r) {
        String problem = identity(r);
        if (problem != null) return fail(problem);
        String idNum = r.param("idNum"), code = r.param("smsCode");
        if (!users.containsKey(idNum)) return fail("您尚未注册，请先刷脸登录办理数字证书");
        if (r.param("revPassword") == null || r.param("revPassword").isEmpty()) return fail("请输入新密码");
        FaceCheck check = code == null ? null : faceChecks.get(code);
        if (check != null && check.passed && check.idNum.equals(idNum)) {
            faceChecks.remove(code);
        } else if (!server.state.people.useSms(r.param("mobile"), code)) {
            return fail("验证码错误或已失效");
        }
        users.put(idNum, r.param("revPassword"));
        return envelope(OK, "密码重置成功，请使用新密码登录", null);
    }

    /**
     * The certificate login: by password (loginName, password) or after the face check (idNum,
     * userName, mobile, face "1"), each with the signed data; opens a session, whose token the
     * envelope carries.
     */
    private Object loginCa(server.HttpStub.Request r) throws Exception {
        boolean face = "1".equals(r.param("face"));
        String idNum = face ? r.param("idNum") : r.param("loginName");
        if (idNum == null || !users.containsKey(idNum)) return fail("您尚未注册，请先刷脸登录办理数字证书");
        if (face) {
            String problem = identity(r);
            if (problem != null) return fail(problem);
        } else if (users.get(idNum) == null || !users.get(idNum).equals(r.param("password"))) {
            return fail("身份证号或密码错误");
        }
        String problem = signature(r.param("para"), idNum);
        if (problem != null) return fail(problem);
        JsonObject person = server.state.people.people.get(idNum);
        JsonObject user = new JsonObject();
        user.addProperty("id", idNum);
        user.addProperty("idNum", idNum);
        user.add("userName", person.get("name"));
        Map<String, Object> answer = envelope(OK, "登录成功", user);
        answer.put("token", server.state.people.login(idNum));
        return answer;
    }

    /**
     * Checks the signed data of a request: its certificate names the person (GIVENNAME) and is
     * valid, its original text begins with the ID number, its signature (SM3WithSM2) verifies.
     *
     * @return what is wrong, or null
     */
    static String signature(String para, String idNum) throws Exception {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        JsonObject signed;
        try {
            signed = new JsonParser().parse(para).getAsJsonObject();
        } catch (RuntimeException e) {
            return "签名数据缺失";
        }
        if (!signed.has("original") || !signed.has("signData") || !signed.has("signCert")) return "签名数据缺失";
        String original = signed.get("original").getAsString();
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509", BouncyCastleProvider.PROVIDER_NAME)
                .generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(signed.get("signCert").getAsString())));
        X500Name subject = X500Name.getInstance(cert.getSubjectX500Principal().getEncoded());
        if (subject.getRDNs(BCStyle.GIVENNAME).length == 0
                || !idNum.equals(IETFUtils.valueToString(subject.getRDNs(BCStyle.GIVENNAME)[0].getFirst().getValue()))
                || !original.startsWith(idNum + "|")) {
            return "证书与用户不符";
        }
        try {
            cert.checkValidity();
        } catch (Exception e) {
            return "证书已过期，请重新办理";
        }
        Signature verifier = Signature.getInstance("SM3withSM2", BouncyCastleProvider.PROVIDER_NAME);
        verifier.initVerify(cert.getPublicKey());
        verifier.update(original.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.getMimeDecoder().decode(signed.get("signData").getAsString())) ? null : "签名验证失败";
    }

    private Object modifyPass(String idNum, server.HttpStub.Request r) throws Exception {
        if (idNum == null || users.get(idNum) == null) return fail("您尚未设置密码");
        if (!users.get(idNum).equals(r.param("password"))) return fail("原密码错误");
        if (r.param("revPassword") == null || r.param("revPassword").isEmpty()) return fail("请输入新密码");
        String problem = signature(r.param("para"), idNum);
        if (problem != null) return fail(problem);
        users.put(idNum, r.param("revPassword"));
        return envelope(OK, "密码修改成功", null);
    }

    /**
     * A part of the data of the session's person: "accounts" or "info".
     */
    private Object person(server.HttpStub.Request r, String part) {
        People.Session session = server.state.people.session(r.param("token"));
        if (session == null) return invalid();
        return ok(server.state.people.people.get(session.idNum).get(part));
    }

    private Object accountLogin(server.HttpStub.Request r) {
        People.Session session = server.state.people.session(r.param("token"));
        if (session == null) return invalid();
        for (JsonElement account : server.state.people.people.get(session.idNum).getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("grzh").getAsString().equals(r.param("grzh"))) {
                session.grzh = r.param("grzh");
                return ok(null);
            }
        }
        return fail("账户不存在");
    }

    /**
     * Starts an Alipay face check of the person; the page's address is the message.
     */
    private Object authUrl(server.HttpStub.Request r) {
        JsonObject person = r.param("idNum") == null ? null : server.state.people.people.get(r.param("idNum"));
        if (person == null || !person.get("name").getAsString().equals(r.param("userName"))) return fail("姓名与身份证号不一致");
        if (r.param("returnPage") == null) return fail("缺少返回地址");
        String bizNo = String.format("%016x", RANDOM.nextLong());
        String page = "http://" + r.headers.get("host") + "/alipay/page?biz_no=" + bizNo;
        faceChecks.put(bizNo, new FaceCheck(r.param("idNum"), r.param("returnPage"), page));
        return envelope(OK, page, null);
    }

    /**
     * The page of the face check started last, as the phone shows it; null when none is open.
     */
    public static String lastFacePage() {
        synchronized (running) {
            FaceCheck last = null;
            if (running.seededFor == running.server.state) {
                for (FaceCheck check : running.faceChecks.values()) last = check;
            }
            return last == null ? null : last.page;
        }
    }

    /**
     * The Alipay stand-in's page: the face check of the person it was started for, whose end
     * links back to the app with the reply signed by Alipay's key.
     */
    private Object authPage(server.HttpStub.Request r) throws Exception {
        FaceCheck check = faceChecks.get(r.param("biz_no"));
        if (check == null) return "<html><body>认证已失效</body></html>";
        // Every page served here reports the face check as passed and takes no face, whereas
        // Alipay's own check can fail.
        String params = "biz_no=" + r.param("biz_no") + "&passed=true";
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(alipayKeys().getPrivate());
        signer.update(params.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getUrlEncoder().withoutPadding().encodeToString(signer.sign());
        String back = check.returnPage + "params=" + URLEncoder.encode(params, "UTF-8") + "&sign=" + sign;
        return "<html><body><p>刷脸认证通过</p><a id=\"back\" href=\"" + back + "\">返回</a></body></html>";
    }

    /**
     * Reads a reply of the Alipay stand-in: its signature must verify; the message is the reply's
     * outcome as the app reads it.
     */
    private Object parse(server.HttpStub.Request r) throws Exception {
        String params = r.param("params"), sign = r.param("sign");
        if (params == null || sign == null) return fail("签名验证失败");
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(alipayKeys().getPublic());
        verifier.update(params.getBytes(StandardCharsets.UTF_8));
        boolean valid;
        try {
            valid = verifier.verify(Base64.getUrlDecoder().decode(sign));
        } catch (IllegalArgumentException e) {
            valid = false;
        }
        if (!valid) return fail("签名验证失败");
        Map<String, String> reply = new LinkedHashMap<>();
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) reply.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        FaceCheck check = faceChecks.get(reply.get("biz_no"));
        if (check == null) return envelope(OK, "passed=false&failed_reason=认证记录不存在", null);
        if (!"true".equals(reply.get("passed"))) return envelope(OK, "passed=false&failed_reason=刷脸认证未通过", null);
        check.passed = true;
        return envelope(OK, "passed=true&biz_no=" + reply.get("biz_no"), null);
    }

    private static synchronized KeyPair alipayKeys() throws Exception {
        if (alipayKeys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            // The key pair is made once per process, so only replies signed by this server verify
            // in parse, whereas Alipay signs with its own fixed key.
            alipayKeys = generator.generateKeyPair();
        }
        return alipayKeys;
    }
}

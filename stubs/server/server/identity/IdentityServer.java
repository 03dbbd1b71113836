package server.identity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import server.HttpStub;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the identity service that the identity SDK calls (R.string.interface_url_base), on
 * 127.0.0.1:8184:
 * <ul>
 * <li>the old protocol, POST /webService/interface: the body is the URL-encoded JSON {data, appId,
 * interfaceCode, codeType, macValue[, license]}, data the URL-encoded payload DES-encrypted with
 * "aGViY2E=", macValue the HMAC-SHA256 of data with the app's MAC key; the answer {data, macValue}
 * goes back URL-encoded the same way;</li>
 * <li>the form operations, POST /i/v1/&lt;op&gt;: encrypt, appid, sign, data, where data is DES with
 * the app's key and sign the MD5 of data and the key; answers {status, encrypt, data, sign};</li>
 * <li>the review video, POST /webService/rgAuth/uploadVideo (multipart id, video).</li>
 * </ul>
 * It verifies people and companies against its records (seeded from identity.json beside it),
 * issues the verification codes (secondVerifyCode / order), the SMS codes and the test payments to
 * company accounts, and checks them when they come back.
 */
public class IdentityServer {
    public static final int PORT = 8184;
    private static final String DES_KEY = "aGViY2E=";
    private static final File DATA = new File("stubs/server/server/identity/identity.json");

    /**
     * One verification, known by its code.
     */
    static class Case {
        String code, verifyType, returnCode, returnMessage, name, idcard;
        String mobile, smsCode, uscc, occ, paid, link;
        boolean passed;
    }

    private final HttpStub http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> macKeys = new HashMap<>();
    private final Map<String, String> zmReturns = new HashMap<>();
    private final Map<String, JsonObject> people = new HashMap<>();
    private final Map<String, JsonObject> companies = new HashMap<>();
    private final Map<String, Case> cases = new ConcurrentHashMap<>();
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();
    private JsonObject seed;

    public IdentityServer() throws IOException {
        http = new HttpStub(PORT)
                .route("/webService/interface", this::interfaceCall)
                .route("/i/v1/", this::formCall)
                .route("/webService/rgAuth/uploadVideo", this::uploadVideo)
                .route("/zm/certify", this::zmCertify);
        reset();
    }

    public IdentityServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop();
    }

    /**
     * Back to the records of the data file.
     */
    public synchronized void reset() throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        macKeys.clear();
        zmReturns.clear();
        people.clear();
        companies.clear();
        cases.clear();
        lastSms.clear();
        nonces.clear();
        for (JsonElement app : seed.getAsJsonArray("apps")) {
            macKeys.put(str(app, "appId"), str(app, "macKey"));
            zmReturns.put(str(app, "appId"), str(app, "zmReturn"));
        }
        for (JsonElement person : seed.getAsJsonArray("people")) {
            people.put(str(person, "idcard"), person.getAsJsonObject());
        }
        for (JsonElement company : seed.getAsJsonArray("companies")) {
            companies.put(str(company, "uscc"), company.getAsJsonObject());
        }
        for (JsonElement seeded : seed.getAsJsonArray("cases")) {
            Case c = new Case();
            c.code = str(seeded, "code");
            c.verifyType = str(seeded, "verifyType");
            c.returnCode = str(seeded, "returnCode");
            c.returnMessage = str(seeded, "returnMessage");
            c.name = str(seeded, "name");
            c.idcard = str(seeded, "idcard");
            c.uscc = str(seeded, "uscc");
            c.passed = "0000".equals(c.returnCode);
            cases.put(c.code, c);
        }
    }

    /**
     * The last SMS code sent to the mobile number, as the phone would show it.
     */
    public String smsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /**
     * The amount paid into the company's account for the verification, as its statement shows it.
     */
    public String paidAmount(String code) {
        Case c = find(code);
        return c == null ? null : c.paid;
    }

    // ---------------------------------------------------------------- the old protocol

    private Object interfaceCall(HttpStub.Request request) throws Exception {
        JsonObject outer = new JsonParser().parse(URLDecoder.decode(
                new String(request.body, StandardCharsets.UTF_8), "UTF-8")).getAsJsonObject();
        String macKey = macKeys.get(str(outer, "appId"));
        if (macKey == null) {
            throw new IllegalArgumentException("unknown appId");
        }
        String data = str(outer, "data");
        JsonObject answer;
        if (!"SHA256".equals(str(outer, "codeType")) || !hmac(macKey, data).equals(str(outer, "macValue"))) {
            answer = result("9001", "签名校验失败");
        } else {
            JsonObject payload;
            try {
                payload = new JsonParser().parse(URLDecoder.decode(des(Cipher.DECRYPT_MODE, data, DES_KEY), "UTF-8"))
                        .getAsJsonObject();
            } catch (Exception e) {
                payload = null;
            }
            answer = payload == null ? result("9002", "数据解密失败") : dispatch(str(outer, "interfaceCode"), payload, outer);
        }
        String answerData = des(Cipher.ENCRYPT_MODE, URLEncoder.encode(answer.toString(), "UTF-8"), DES_KEY);
        JsonObject reply = new JsonObject();
        reply.addProperty("data", answerData);
        reply.addProperty("macValue", hmac(macKey, answerData));
        return URLEncoder.encode(reply.toString(), "UTF-8");
    }

    private synchronized JsonObject dispatch(String interfaceCode, JsonObject p, JsonObject outer) {
        switch (interfaceCode) {
            case "0000": // person: name, ID number, live photo
            case "0003": // face compare
                return answer(verifyPerson("102", str(p, "fullName"), str(p, "cardNumber"), str(p, "picData")));
            case "0001": { // second verify
                Case c = find(str(p, "secondVerifyCode"));
                if (c == null) {
                    return result("0003", "核验码不存在");
                }
                JsonObject answer = answer(c);
                answer.addProperty("fullName", c.name);
                answer.addProperty("cardNumber", c.idcard);
                return answer;
            }
            case "0002": { // ZM certification: where the person certifies
                JsonObject person = people.get(str(p, "cert_no"));
                if (person == null || !str(person, "name").equals(str(p, "cert_name"))) {
                    return result("0002", "公安库中无法查到您的身份证号，请前往柜台办理您的业务");
                }
                Case c = newCase("10010", "1002", "待芝麻认证");
                c.name = str(p, "cert_name");
                c.idcard = str(p, "cert_no");
                c.link = zmReturns.get(str(outer, "appId"));
                JsonObject answer = result("0000", "请完成芝麻认证");
                answer.addProperty("returnUrl", "http://127.0.0.1:" + PORT + "/zm/certify?bizNo=" + c.code);
                return answer;
            }
            case "1002": { // ZM certification: its result
                Case c = find(str(p, "bizNo"));
                if (c == null || !"10010".equals(c.verifyType) || !c.idcard.equals(str(p, "cardNumber"))) {
                    return result("0003", "认证单号不存在");
                }
                return answer(c);
            }
            case "1003": { // is the ID number valid
                boolean valid = people.containsKey(str(p, "idcard"));
                JsonObject answer = result("0000", "查询成功");
                answer.addProperty("valid", valid);
                answer.addProperty("message", valid ? "身份证有效" : "公安库中无法查到您的身份证号，请前往柜台办理您的业务");
                answer.addProperty("mcode", valid ? 0 : 1);
                return answer;
            }
            case "30001": { // company second verify
                Case c = find(str(p, "secondVerifyCode"));
                if (c == null || c.uscc == null) {
                    return result("0003", "核验码不存在");
                }
                JsonObject answer = answer(c);
                JsonObject company = companies.get(c.uscc);
                answer.addProperty("corpname", company == null ? "" : str(company, "name"));
                answer.addProperty("uscc", c.uscc);
                answer.addProperty("fullName", c.name);
                answer.addProperty("cardNumber", c.idcard);
                return answer;
            }
            case "40001": // the amount paid to the company's account
                return checkMoney(find(str(p, "secondVerifyCode")), str(p, "money"), true);
            case "50001": // company, through its legal person or agent
                return verifyCompanyOld(p, outer);
            default:
                return result("9003", "接口号不存在");
        }
    }

    private JsonObject verifyCompanyOld(JsonObject p, JsonObject outer) {
        Case review = find(str(p, "secondVerifyCode"));
        if (review != null && "video".equals(review.verifyType)) {
            review.uscc = str(p, "uscc");
            review.name = str(p, "fullName");
            review.idcard = str(p, "cardNumber");
            review.returnCode = "1002";
            review.returnMessage = "已提交人工审核";
            return answer(review);
        }
        Case person = verifyPerson("50001", str(p, "fullName"), str(p, "cardNumber"), str(p, "picData"));
        if (!person.passed) {
            // the company screens take 1002 for awaiting review (1001 is awaiting the amount paid)
            return answer("1001".equals(person.returnCode) ? fail(person, "1002", person.returnMessage) : person);
        }
        String problem = companyProblem(str(p, "corpname"), str(p, "uscc"), str(p, "bankaccount"), str(p, "accountname"));
        if (problem == null && "50001".equals(str(p, "license")) && !isImage(str(outer, "license"))) {
            problem = "营业执照无法识别";
        }
        if (problem != null) {
            return answer(fail(person, "0005", problem));
        }
        person.occ = str(p, "occ");
        pay(person, str(p, "uscc"));
        return answer(person);
    }

    // ---------------------------------------------------------------- the form operations

    private Object formCall(HttpStub.Request request) throws Exception {
        String op = request.path.substring("/i/v1/".length());
        String key = macKeys.get(request.param("appid"));
        String data = request.param("data");
        if (key == null) {
            return status(0, "appid不存在");
        }
        if (data == null || !md5(data + key).equals(request.param("sign"))) {
            return status(0, "验签失败");
        }
        JsonObject p;
        try {
            String plain = "1".equals(request.param("encrypt")) ? des(Cipher.DECRYPT_MODE, data, key) : data;
            p = new JsonParser().parse(URLDecoder.decode(plain, "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            return status(0, "数据解密失败");
        }
        if (p.has("nonce") && !nonces.add(str(p, "nonce"))) {
            return status(0, "重复的请求");
        }
        JsonObject answer = operation(op, p);
        if (answer == null) {
            return status(0, "接口不存在");
        }
        String answerData = des(Cipher.ENCRYPT_MODE, URLEncoder.encode(answer.toString(), "UTF-8"), key);
        JsonObject reply = status(1, "");
        reply.addProperty("encrypt", "1");
        reply.addProperty("data", answerData);
        reply.addProperty("sign", md5(answerData + key));
        return reply;
    }

    private synchronized JsonObject operation(String op, JsonObject p) {
        switch (op) {
            case "verify":
                return verifyForm(p);
            case "liveCode": {
                String mobile = str(p, "mobile");
                if (!mobile.matches("1[3-9]\\d{9}")) {
                    return status(2, "手机号格式不正确");
                }
                Case c = newCase(str(p, "verifyType"), "0002", "待验证短信验证码");
                c.mobile = mobile;
                c.smsCode = String.format("%06d", random.nextInt(1000000));
                lastSms.put(mobile, c.smsCode);
                return order(status(1, "验证码已发送"), c);
            }
            case "search": {
                Case c = find(str(p, "order"));
                if (c == null) {
                    return status(2, "订单不存在");
                }
                JsonObject answer = status(1, c.returnMessage);
                answer.addProperty("verifyType", c.verifyType);
                answer.addProperty("verifyStatus", verifyStatus(c));
                answer.addProperty("name", c.name);
                answer.addProperty("idcard", c.idcard);
                return answer;
            }
            case "checkMoney":
                return checkMoney(find(str(p, "order")), str(p, "money"), false);
            case "bankList":
            case "bankCreateList": {
                JsonObject answer = status(1, "");
                answer.addProperty("payType", str(seed, "bankPayType"));
                answer.add("bankList", seed.getAsJsonArray("banks"));
                return answer;
            }
            case "areaList": {
                JsonObject answer = status(1, "");
                JsonObject tree = new JsonObject();
                tree.add("provinces", seed.getAsJsonArray("areas"));
                answer.add("areaTree", tree);
                return answer;
            }
            default:
                return null;
        }
    }

    private JsonObject verifyForm(JsonObject p) {
        String verifyType = str(p, "verifyType");
        switch (verifyType) {
            case "102":
                return formAnswer(verifyPerson("102", str(p, "name"), str(p, "idcard"), str(p, "liveB64")));
            case "107":
            case "109": {
                Case c = find(str(p, "order"));
                if (c == null || c.smsCode == null || !verifyType.equals(c.verifyType)) {
                    return status(2, "订单不存在");
                }
                if (!c.smsCode.equals(str(p, "verifyCode"))) {
                    return order(status(2, "验证码错误"), c);
                }
                c.smsCode = null;
                c.name = str(p, "name");
                c.idcard = str(p, "idcard");
                JsonObject person = people.get(c.idcard);
                if (person == null || !str(person, "name").equals(c.name)) {
                    fail(c, "0002", "姓名与身份证号不一致");
                } else if (!c.mobile.equals(str(person, "mobile"))) {
                    fail(c, "0002", "手机号不是本人实名登记的号码");
                } else if ("109".equals(verifyType) && !contains(person.getAsJsonArray("bankCards"), str(p, "accountNo"))) {
                    fail(c, "0002", "银行卡与本人信息不一致");
                } else {
                    pass(c, "认证成功");
                }
                return formAnswer(c);
            }
            case "300": {
                Case person = find(str(p, "personOrder"));
                if (person == null || !person.passed) {
                    return status(2, "个人认证未通过");
                }
                Case c = newCase("300", "0002", "");
                c.name = person.name;
                c.idcard = person.idcard;
                c.uscc = str(p, "uscc");
                JsonObject company = companies.get(c.uscc);
                if (company == null || !str(company, "name").equals(str(p, "coName"))) {
                    fail(c, "0005", "单位名称与统一社会信用代码不一致");
                } else if (!str(company, "legalPerson").equals(person.idcard)) {
                    fail(c, "0005", "认证人不是该单位的法定代表人");
                } else {
                    pass(c, "企业认证成功");
                }
                return formAnswer(c);
            }
            case "301": {
                Case person = find(str(p, "personOrder"));
                if (person == null || !person.passed) {
                    return status(2, "经办人认证未通过");
                }
                Case c = newCase("301", "0002", "");
                c.name = person.name;
                c.idcard = person.idcard;
                String problem = companyProblem(str(p, "coName"), str(p, "uscc"), str(p, "accountNum"), str(p, "accountName"));
                if (problem != null) {
                    fail(c, "0005", problem);
                } else {
                    pay(c, str(p, "uscc"));
                }
                return formAnswer(c);
            }
            default:
                return status(2, "不支持的认证方式");
        }
    }

    private static String verifyStatus(Case c) {
        switch (c.verifyType) {
            case "102":
                return c.passed ? "110" : "100";
            case "107":
            case "109":
                return c.passed ? "010" : "000";
            case "300":
                return c.passed ? "011" : "000";
            case "301":
            case "50001":
                return c.passed ? "001" : awaitingMoney(c) ? "003" : "002";
            default:
                return c.passed ? "1" : "0";
        }
    }

    // ---------------------------------------------------------------- the review video

    private Object uploadVideo(HttpStub.Request request) throws Exception {
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return "not multipart";
        }
        Map<String, String> parts = new HashMap<>();
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(at + "boundary=".length()))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headerEnd < 0 || name < 0 || name > headerEnd) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            parts.put(field, part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2)));
        }
        if (parts.getOrDefault("video", "").isEmpty()) {
            return status(2, "未收到视频");
        }
        synchronized (this) {
            Case c = newCase("video", "1001", "待人工审核");
            c.mobile = new String(parts.getOrDefault("id", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            JsonObject answer = new JsonObject();
            answer.addProperty("secondVerifyCode", c.code);
            return answer;
        }
    }

    /**
     * The page the ZM certification ends on: the person has certified; it links back to the app
     * (its zmReturn in the data file) with bizNo, certName and certNo.
     */
    private synchronized Object zmCertify(HttpStub.Request request) {
        Case c = find(request.param("bizNo"));
        if (c == null || !"10010".equals(c.verifyType)) {
            return "认证单号不存在";
        }
        pass(c, "认证成功");
        String back = c.link + "?bizNo=" + c.code + "&certName=" + URLEncoder.encode(c.name, StandardCharsets.UTF_8)
                + "&certNo=" + c.idcard;
        return "<html><body><p>认证完成</p><a id=\"back\" href=\"" + back + "\">返回</a></body></html>";
    }

    // ---------------------------------------------------------------- records

    private Case verifyPerson(String verifyType, String name, String idcard, String livePhoto) {
        Case c = newCase(verifyType, "0002", "");
        c.name = name;
        c.idcard = idcard;
        JsonObject person = idcard == null ? null : people.get(idcard);
        if (person == null) {
            return fail(c, "0002", "公安库中无法查到您的身份证号，请前往柜台办理您的业务");
        }
        if (!str(person, "name").equals(name)) {
            return fail(c, "0002", "姓名与身份证号不一致");
        }
        if (!isImage(livePhoto)) {
            return fail(c, "1003", "请确保采光良好重新拍摄，并将人脸填满整个识别区域");
        }
        if (person.has("review") && person.get("review").getAsBoolean()) {
            return fail(c, "1001", "自动审核未通过，待人工审核");
        }
        return pass(c, "认证成功");
    }

    /**
     * null when the company and its account are as on record, else what is wrong.
     */
    private String companyProblem(String name, String uscc, String accountNumber, String accountName) {
        JsonObject company = uscc == null ? null : companies.get(uscc);
        if (company == null || !str(company, "name").equals(name)) {
            return "单位名称与统一社会信用代码不一致";
        }
        JsonObject account = company.getAsJsonObject("account");
        if (!str(account, "number").equals(accountNumber) || !str(account, "name").equals(accountName)) {
            return "对公账户与单位信息不一致";
        }
        return null;
    }

    /**
     * Pays a small amount into the company's account; the case waits for it to be told back.
     */
    private void pay(Case c, String uscc) {
        c.uscc = uscc;
        c.paid = String.format("%d.%02d", 0, 1 + random.nextInt(99));
        c.passed = false;
        c.returnCode = "1001";
        c.returnMessage = "认证通过，待验证打款";
    }

    private JsonObject checkMoney(Case c, String money, boolean old) {
        if (c == null || c.paid == null) {
            return old ? result("9999", "核验码不存在") : status(2, "订单不存在");
        }
        if (!c.passed && !awaitingMoney(c)) {
            return old ? result("1002", "认证已失败") : status(2, "认证已失败");
        }
        boolean right;
        try {
            right = new BigDecimal(money).compareTo(new BigDecimal(c.paid)) == 0;
        } catch (Exception e) {
            right = false;
        }
        if (!right) {
            return old ? result("1002", "打款金额不正确") : status(2, "打款金额不正确");
        }
        pass(c, "企业认证成功");
        JsonObject company = companies.get(c.uscc);
        JsonObject account = company.getAsJsonObject("account");
        if (old) {
            JsonObject answer = answer(c);
            answer.addProperty("corpname", str(company, "name"));
            answer.addProperty("uscc", c.uscc);
            answer.addProperty("occ", c.occ);
            answer.addProperty("bankaccount", str(account, "number"));
            answer.addProperty("accountname", str(account, "name"));
            answer.addProperty("bankname", str(account, "bankname"));
            answer.addProperty("bankbranch", str(account, "bankbranch"));
            answer.addProperty("bankcode", str(account, "bankcode"));
            answer.addProperty("fullName", c.name);
            answer.addProperty("cardNumber", c.idcard);
            return answer;
        }
        JsonObject answer = status(1, c.returnMessage);
        answer.addProperty("coName", str(company, "name"));
        answer.addProperty("uscc", c.uscc);
        answer.addProperty("accountNum", str(account, "number"));
        answer.addProperty("accountName", str(account, "name"));
        answer.addProperty("name", c.name);
        answer.addProperty("idcard", c.idcard);
        return answer;
    }

    private Case find(String code) {
        return code == null ? null : cases.get(code);
    }

    private Case newCase(String verifyType, String returnCode, String returnMessage) {
        Case c = new Case();
        do {
            c.code = String.format("SV%012d", (random.nextLong() & Long.MAX_VALUE) % 1000000000000L);
        } while (cases.containsKey(c.code));
        c.verifyType = verifyType;
        c.returnCode = returnCode;
        c.returnMessage = returnMessage;
        cases.put(c.code, c);
        return c;
    }

    private static boolean awaitingMoney(Case c) {
        return c.paid != null && "1001".equals(c.returnCode);
    }

    private static Case pass(Case c, String message) {
        c.passed = true;
        c.returnCode = "0000";
        c.returnMessage = message;
        return c;
    }

    private static Case fail(Case c, String code, String message) {
        c.passed = false;
        c.returnCode = code;
        c.returnMessage = message;
        return c;
    }

    private static JsonObject answer(Case c) {
        JsonObject answer = result(c.returnCode, c.returnMessage);
        answer.addProperty("secondVerifyCode", c.code);
        return answer;
    }

    private static JsonObject formAnswer(Case c) {
        return order(status(c.passed || awaitingMoney(c) ? 1 : 2, c.returnMessage), c);
    }

    private static JsonObject order(JsonObject answer, Case c) {
        answer.addProperty("order", c.code);
        return answer;
    }

    private static JsonObject result(String returnCode, String returnMessage) {
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", returnCode);
        answer.addProperty("returnMessage", returnMessage);
        return answer;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        return answer;
    }

    // ---------------------------------------------------------------- formats

    /**
     * A JPEG or PNG in Base64.
     */
    private static boolean isImage(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return false;
        }
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return b.length > 4 && ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
                    || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean contains(JsonArray array, String value) {
        Set<String> values = new HashSet<>();
        array.forEach(e -> values.add(e.getAsString()));
        return values.contains(value);
    }

    private static String str(JsonElement object, String name) {
        JsonElement value = object.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String des(int mode, String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String hmac(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

package server.ca;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import server.HttpStub;

/**
 * The certificate authority's online enroll service on loopback, speaking the wire format of the
 * SDK's ServerManager: POST {base}/{business}, the application as multipart/form-data and the
 * other requests as URL-encoded forms; JSON answers {"code":"0","msg":"",...}, code "1" refused.
 * It keeps applications by acceptNo (business type + serial), checks the install check code (the
 * client's date as ddMMyy), verifies the PKCS#10 and issues SM2 certificates signed by its own CA
 * key: subject C=CN, GIVENNAME=ID number, CN=name, key usage digital signature. A renewal issues a
 * new certificate for the old certificate's key.
 */
public class CaServer {
    public static final int PORT = 8185;

    private static final String STATUS_UNINSTALLED = "2";
    private static final String STATUS_COMPLETED = "3";
    private static final String NEW = "11", POSTPONE = "12", RENEW = "13", REGAIN = "14", UNLOCK = "15";

    private static class Application {
        String acceptNo;
        Map<String, String> form;
        String status = STATUS_UNINSTALLED;
        X509Certificate oldCert;
    }

    private static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private final HttpStub http;
    private final KeyPair caKeys;
    private final X509CertificateHolder caCert;
    private final Map<String, Application> applications = new ConcurrentHashMap<>();
    private final AtomicLong serial = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();

    public CaServer() throws Exception {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BouncyCastleProvider.PROVIDER_NAME);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        caKeys = generator.generateKeyPair();
        X500Name caName = new X500NameBuilder(BCStyle.INSTANCE)
                .addRDN(BCStyle.C, "CN").addRDN(BCStyle.O, "Loopback").addRDN(BCStyle.CN, "Loopback Enroll CA").build();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(caName, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 86400000L), new Date(System.currentTimeMillis() + 3650 * 86400000L),
                caName, SubjectPublicKeyInfo.getInstance(caKeys.getPublic().getEncoded()));
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        caCert = builder.build(signer());
        http = new HttpStub(PORT).route("/", this::handle);
    }

    public CaServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop();
    }

    /**
     * Issues a certificate for a key: subject C=CN, GIVENNAME=id, CN=name, valid for a year.
     */
    public X509Certificate issue(SubjectPublicKeyInfo key, String id, String name, int keyUsage) throws Exception {
        X500Name subject = new X500NameBuilder(BCStyle.INSTANCE)
                .addRDN(BCStyle.C, "CN").addRDN(BCStyle.GIVENNAME, id).addRDN(BCStyle.CN, name).build();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(caCert.getSubject(),
                new BigInteger(63, random), new Date(System.currentTimeMillis() - 60000L),
                new Date(System.currentTimeMillis() + 365 * 86400000L), subject, key);
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));
        return certificate(builder.build(signer()).getEncoded());
    }

    private ContentSigner signer() throws Exception {
        return new JcaContentSignerBuilder("SM3withSM2").setProvider(BouncyCastleProvider.PROVIDER_NAME)
                .build(caKeys.getPrivate());
    }

    private static X509Certificate certificate(byte[] encoded) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509", BouncyCastleProvider.PROVIDER_NAME)
                .generateCertificate(new ByteArrayInputStream(encoded));
    }

    private Object handle(HttpStub.Request request) throws Exception {
        String business = request.path.substring(request.path.lastIndexOf('/') + 1);
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            switch (business) {
                case "certApply":
                    answer.put("acceptNo", certApply(multipart(request)));
                    break;
                case "certInstallCheck":
                    installable(request);
                    break;
                case "certInstall":
                    certInstall(installable(request), request.param("certReq"), request.param("signAlgorithm"), answer);
                    break;
                case "getApplyData":
                    answer.put("applyDatas", applyData(find(request.param("acceptNo")), request.param("columnNames")));
                    break;
                case "getCertStatus":
                    answer.put("certStatus", find(request.param("acceptNo")).status);
                    break;
                case "certInstallCallBack":
                    Application application = find(request.param("acceptNo"));
                    if ("1".equals(request.param("isSuccess"))) application.status = STATUS_COMPLETED;
                    break;
                default:
                    throw new Refusal("不支持的业务: " + business);
            }
        } catch (Refusal refusal) {
            answer.clear();
            answer.put("code", "1");
            answer.put("msg", refusal.getMessage());
            return answer;
        }
        answer.put("code", "0");
        answer.put("msg", "");
        return answer;
    }

    private String certApply(Map<String, String> form) throws Exception {
        String type = field(form, "businesstype");
        required(form, "ProjectID", "TOKENTYPE");
        if (!"1".equals(field(form, "TOKENTYPE"))) throw new Refusal("只支持SM2证书");
        Application application = new Application();
        switch (type == null ? "" : type) {
            case NEW: case RENEW: case REGAIN:
                required(form, "UserName", "IdentityCard");
                break;
            case UNLOCK:
                required(form, "certCN", "IdentityCard");
                break;
            case POSTPONE:
                application.oldCert = checkPostpone(form);
                break;
            default:
                throw new Refusal("业务类型不正确");
        }
        application.acceptNo = type + String.format("%08d", serial.getAndIncrement());
        application.form = form;
        applications.put(application.acceptNo, application);
        return application.acceptNo;
    }

    /**
     * A renewal carries the old certificate, the original (the client's date) and its signature
     * with the old key; the certificate must be one of this CA's and name the application's Certcn.
     */
    private X509Certificate checkPostpone(Map<String, String> form) throws Exception {
        required(form, "SignData", "signCert", "originalData", "Certcn");
        X509Certificate cert;
        try {
            cert = certificate(Base64.getMimeDecoder().decode(field(form, "signCert")));
            cert.verify(caKeys.getPublic(), BouncyCastleProvider.PROVIDER_NAME);
            cert.checkValidity();
        } catch (Exception e) {
            throw new Refusal("证书不是本CA签发的有效证书");
        }
        Signature signature = Signature.getInstance("SM3withSM2", BouncyCastleProvider.PROVIDER_NAME);
        signature.initVerify(cert.getPublicKey());
        signature.update(field(form, "originalData").getBytes(StandardCharsets.UTF_8));
        if (!signature.verify(Base64.getMimeDecoder().decode(field(form, "SignData")))) {
            throw new Refusal("签名验证失败");
        }
        if (!checkCodes().contains(field(form, "originalData"))) throw new Refusal("签名原文已过期");
        if (!field(form, "Certcn").equals(item(cert, BCStyle.GIVENNAME))) throw new Refusal("证书与申请不符");
        return cert;
    }

    private Application installable(HttpStub.Request request) throws Refusal {
        Application application = find(request.param("acceptNo"));
        if (!STATUS_UNINSTALLED.equals(application.status)) throw new Refusal("申请单状态不正确");
        if (!checkCodes().contains(request.param("checkCode"))) throw new Refusal("校验码错误");
        return application;
    }

    private void certInstall(Application application, String certReq, String signAlgorithm,
                             Map<String, Object> answer) throws Exception {
        if (!"1".equals(signAlgorithm)) throw new Refusal("只支持SM2证书");
        X509Certificate signCert;
        if (application.oldCert != null) {
            SubjectPublicKeyInfo key = SubjectPublicKeyInfo.getInstance(application.oldCert.getPublicKey().getEncoded());
            String id = item(application.oldCert, BCStyle.GIVENNAME), name = item(application.oldCert, BCStyle.CN);
            signCert = issue(key, id, name, KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
            answer.put("encryptCert", base64(issue(key, id, name, KeyUsage.keyEncipherment | KeyUsage.dataEncipherment)));
        } else {
            if (certReq == null || application.acceptNo.startsWith(UNLOCK)) throw new Refusal("缺少证书请求");
            PKCS10CertificationRequest pkcs10;
            try {
                pkcs10 = new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(certReq));
                if (!pkcs10.isSignatureValid(new JcaContentVerifierProviderBuilder()
                        .setProvider(BouncyCastleProvider.PROVIDER_NAME).build(pkcs10.getSubjectPublicKeyInfo()))) {
                    throw new Refusal("证书请求签名无效");
                }
            } catch (Refusal refusal) {
                throw refusal;
            } catch (Exception e) {
                throw new Refusal("证书请求签名无效");
            }
            if (!X9ObjectIdentifiers.id_ecPublicKey.equals(pkcs10.getSubjectPublicKeyInfo().getAlgorithm().getAlgorithm())) {
                throw new Refusal("证书请求的密钥不是SM2密钥");
            }
            signCert = issue(pkcs10.getSubjectPublicKeyInfo(), field(application.form, "IdentityCard"),
                    field(application.form, "UserName"), KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
            answer.put("encryptCert", null);
        }
        answer.put("signCert", base64(signCert));
        // the LRA record, then the encryption key pair, of which an SM2 signing certificate has none
        answer.put("lrainfo", application.acceptNo + "|");
    }

    private List<Map<String, String>> applyData(Application application, String columnNames) {
        List<Map<String, String>> data = new ArrayList<>();
        for (String column : (columnNames == null ? "" : columnNames).split(",")) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("columnData", field(application.form, column.trim()));
            data.add(item);
        }
        return data;
    }

    private Application find(String acceptNo) throws Refusal {
        Application application = acceptNo == null ? null : applications.get(acceptNo);
        if (application == null) throw new Refusal("受理号不存在");
        return application;
    }

    /**
     * The install check code is the client's date as ddMMyy; a day either side allows for time zones.
     */
    private static List<String> checkCodes() {
        SimpleDateFormat format = new SimpleDateFormat("ddMMyy");
        List<String> codes = new ArrayList<>();
        for (int day = -1; day <= 1; day++) {
            codes.add(format.format(new Date(System.currentTimeMillis() + day * 86400000L)));
        }
        return codes;
    }

    /**
     * A form field by name, ignoring case (the client sends "IdentityCard" or "identityCard").
     */
    private static String field(Map<String, String> form, String name) {
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) return entry.getValue();
        }
        return null;
    }

    private static void required(Map<String, String> form, String... names) throws Refusal {
        for (String name : names) {
            String value = field(form, name);
            if (value == null || value.isEmpty()) throw new Refusal("缺少" + name);
        }
    }

    private static String item(X509Certificate cert, org.bouncycastle.asn1.ASN1ObjectIdentifier type) {
        X500Name name = X500Name.getInstance(cert.getSubjectX500Principal().getEncoded());
        return name.getRDNs(type).length == 0 ? null : name.getRDNs(type)[0].getFirst().getValue().toString();
    }

    private static String base64(X509Certificate cert) throws Exception {
        return Base64.getEncoder().encodeToString(cert.getEncoded());
    }

    /**
     * The fields of a multipart/form-data body.
     */
    private static Map<String, String> multipart(HttpStub.Request request) throws Refusal {
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) throw new Refusal("申请单格式不正确");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        Map<String, String> form = new LinkedHashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) continue;
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headersEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }
}

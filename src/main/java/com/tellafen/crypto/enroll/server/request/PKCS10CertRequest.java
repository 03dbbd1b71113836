/*
 * Builds a DER PKCS#10 certification request and has a Container produce its signature. The
 * constructor only stores the algorithm name, subject DN and optional extension lists. generate
 * does all the work: it assembles the request info, signs its DER bytes in the container, then
 * wraps the info, the algorithm identifier and the signature into the final structure that
 * getPKCS10B64 encodes.
 */
package com.tellafen.crypto.enroll.server.request;

import com.tellafen.crypto.Container;
import com.tellafen.crypto.exception.CryptoException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.bouncycastle.util.encoders.Base64;

import java.util.Vector;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.X509Extension;

/**
 * PKCS#10证书请求: 公钥取自容器的签名密钥, 由容器签名
 */
public class PKCS10CertRequest {
	private String signAlgorithm;
	private String subjectDN;
	/**
	 * Matched to extensions by index, so entry i of each list describes the same extension.
	 */
	private Vector<ASN1ObjectIdentifier> extensionOids;
	private Vector<X509Extension> extensions;
	private byte[] pkcs10;

	/**
	 * @param extensionOids 扩展的OID, 与extensions一一对应, 作为extensionRequest属性; 可为null
	 */
	public PKCS10CertRequest(String signAlgorithm, String subjectDN, Vector<ASN1ObjectIdentifier> extensionOids,
			Vector<X509Extension> extensions) {
		this.signAlgorithm = signAlgorithm;
		this.subjectDN = subjectDN;
		this.extensionOids = extensionOids;
		this.extensions = extensions;
	}

	public void generate(Container container) throws CertRequestGenerateException {
		try {
			DERSet attributes = new DERSet();
			// If either list is null, the request carries an empty attribute set instead of an
			// extensionRequest attribute.
			if (extensionOids != null && extensions != null) {
				ExtensionsGenerator generator = new ExtensionsGenerator();
				// The loop counts OIDs, so extensions needs at least as many entries; a shorter
				// list throws inside the try and is wrapped.
				for (int i = 0; i < extensionOids.size(); i++) {
					X509Extension extension = extensions.get(i);
					generator.addExtension(extensionOids.get(i), extension.isCritical(),
							extension.getValue().getOctets());
				}
				attributes = new DERSet(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest,
						new DERSet(generator.generate())));
			}
			CertificationRequestInfo info = new CertificationRequestInfo(new X500Name(subjectDN),
					SubjectPublicKeyInfo.getInstance(container.getPubKey(true)), attributes);
			// The signature covers exactly the DER encoding of the request info.
			byte[] signature = container.createSigner(signAlgorithm).sign(info.getEncoded(ASN1Encoding.DER));
			// This lookup runs after signing, so an algorithm name the finder does not know fails
			// only after the container has already signed.
			AlgorithmIdentifier algorithm = new DefaultSignatureAlgorithmIdentifierFinder().find(signAlgorithm);
			// The field is set only after the full encoding succeeds, so a failed call leaves any
			// earlier result in place.
			pkcs10 = new CertificationRequest(info, algorithm, new DERBitString(signature))
					.getEncoded(ASN1Encoding.DER);
		} catch (Exception e) {
			CertRequestGenerateException ex = new CertRequestGenerateException();
			ex.setDetailMessage(e instanceof CryptoException ? ((CryptoException) e).getMessageAndDetail()
					: e.getMessage());
			throw ex;
		}
	}

	/**
	 * @return Base64编码的DER格式PKCS#10, generate之前为null
	 */
	public String getPKCS10B64() {
		return pkcs10 == null ? null : Base64.toBase64String(pkcs10);
	}
}

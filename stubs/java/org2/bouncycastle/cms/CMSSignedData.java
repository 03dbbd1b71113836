// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcpkix's CMSSignedData, giving its
// certificates as org2 X509CertificateHolder objects.
package org2.bouncycastle.cms;

import org.bouncycastle.cms.CMSException;

import org2.bouncycastle.cert.X509CertificateHolder;
import org2.bouncycastle.util.Store;

import java.util.ArrayList;
import java.util.List;

public class CMSSignedData {
    private final org.bouncycastle.cms.CMSSignedData signedData;

    public CMSSignedData(byte[] encoded) throws CMSException {
        signedData = new org.bouncycastle.cms.CMSSignedData(encoded);
    }

    public Store getCertificates() {
        List<X509CertificateHolder> certificates = new ArrayList<>();
        for (org.bouncycastle.cert.X509CertificateHolder holder : signedData.getCertificates().getMatches(null)) {
            certificates.add(new X509CertificateHolder(holder.toASN1Structure()));
        }
        return selector -> {
            List<X509CertificateHolder> matches = new ArrayList<>();
            for (X509CertificateHolder holder : certificates) {
                if (selector == null || selector.match(holder)) matches.add(holder);
            }
            return matches;
        };
    }
}

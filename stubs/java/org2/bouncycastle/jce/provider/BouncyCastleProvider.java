// Stand-in for org2.bouncycastle, a renamed BouncyCastle: a JCA provider named "BC2" that offers
// BouncyCastle's services (bcprov); loading it also registers bcprov's own "BC" provider.
package org2.bouncycastle.jce.provider;

import java.security.Provider;
import java.security.Security;
import java.util.Map;

public final class BouncyCastleProvider extends Provider {
    public static final String PROVIDER_NAME = "BC2";

    static {
        if (Security.getProvider(org.bouncycastle.jce.provider.BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
    }

    public BouncyCastleProvider() {
        super(PROVIDER_NAME, "1.0", "BouncyCastle services under the name " + PROVIDER_NAME);
        for (Map.Entry<Object, Object> entry : new org.bouncycastle.jce.provider.BouncyCastleProvider().entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }
}

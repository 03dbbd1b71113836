// Stand-in for the classic IAIK PKCS#11 wrapper (iaik.pkcs.pkcs11), which no registry serves.
// No native PKCS#11 module is loaded through it, so it sees no slot with a token.
package iaik.pkcs.pkcs11.wrapper;

import iaik.pkcs.pkcs11.TokenException;

public class PKCS11Exception extends TokenException {
    private final long errorCode;

    public PKCS11Exception(long errorCode) {
        super("CKR 0x" + Long.toHexString(errorCode));
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }
}

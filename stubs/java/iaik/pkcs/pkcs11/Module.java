// Stand-in for the classic IAIK PKCS#11 wrapper (iaik.pkcs.pkcs11), which no registry serves.
// No native PKCS#11 module is loaded through it, so it sees no slot with a token.
package iaik.pkcs.pkcs11;

import iaik.pkcs.pkcs11.wrapper.PKCS11Constants;
import iaik.pkcs.pkcs11.wrapper.PKCS11Exception;

public class Module {
    private final String pkcs11Module;
    private boolean initialized;

    private Module(String pkcs11Module) {
        this.pkcs11Module = pkcs11Module;
    }

    /**
     * The wrapper argument is ignored and no native module is loaded, unlike IAIK, which links
     * both here.
     */
    public static Module getInstance(String pkcs11Module, String wrapper) {
        return new Module(pkcs11Module);
    }

    public void initialize(DefaultInitializeArgs args) throws TokenException {
        if (initialized) {
            throw new PKCS11Exception(PKCS11Constants.CKR_CRYPTOKI_ALREADY_INITIALIZED);
        }
        initialized = true;
    }

    public void finalize(Object reserved) throws TokenException {
        initialized = false;
    }

    /**
     * @return the module's library path
     */
    public String getInfo() throws TokenException {
        checkInitialized();
        return pkcs11Module;
    }

    public Slot[] getSlotList(boolean tokenPresent) throws TokenException {
        checkInitialized();
        // Always empty whatever tokenPresent is; IAIK lists the module's slots.
        return new Slot[0];
    }

    private void checkInitialized() throws TokenException {
        if (!initialized) {
            throw new PKCS11Exception(PKCS11Constants.CKR_CRYPTOKI_NOT_INITIALIZED);
        }
    }
}

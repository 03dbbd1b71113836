/*
 * Performs symmetric encryption for lmotg devices using the lmkj crypter's buffering and device
 * calls without change.
 */
package com.tellafen.crypto.imp.lmotg;

import com.tellafen.crypto.imp.lmkj.SymCrypterLmkj;

public class SymCrypterLmotg extends SymCrypterLmkj {
    public SymCrypterLmotg(DeviceLmotg device, String alg, boolean encrypt, byte[] key, byte[] iv) {
        super(device, alg, encrypt, key, iv);
    }
}

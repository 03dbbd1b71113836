/*
 * Reuses the lmkj asymmetric crypter unchanged for lmotg containers, passing every constructor
 * argument straight through.
 */
package com.tellafen.crypto.imp.lmotg;

import com.tellafen.crypto.imp.lmkj.AsymCrypterLmkj;

public class AsymCrypterLmotg extends AsymCrypterLmkj {

    public AsymCrypterLmotg(ContainerLmotg container, boolean encrypt, String alg) {
        super(container, encrypt, alg);
    }
}

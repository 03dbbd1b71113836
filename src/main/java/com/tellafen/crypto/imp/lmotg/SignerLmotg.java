/*
 * Signs for lmotg containers with the lmkj signer's buffering and device signing, unchanged.
 */
package com.tellafen.crypto.imp.lmotg;

import com.tellafen.crypto.imp.lmkj.SignerLmkj;

public class SignerLmotg extends SignerLmkj {
    public SignerLmotg(ContainerLmotg container, String alg, String provider) {
        super(container, alg, provider);
    }
}

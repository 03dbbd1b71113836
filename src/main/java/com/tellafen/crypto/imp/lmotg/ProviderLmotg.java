/*
 * Lets lmotg providers be built from an lmotg configuration while all behaviour stays in
 * ProviderLmkj.
 */
package com.tellafen.crypto.imp.lmotg;

import com.tellafen.crypto.imp.lmkj.ProviderLmkj;

public class ProviderLmotg extends ProviderLmkj {

    public ProviderLmotg(ProviderConfigLmotg providerConfigLmotg) {
        super(providerConfigLmotg);
    }
}

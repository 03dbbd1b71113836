/*
 * Represents an lmotg device, passing provider, name, file, password and communication type
 * unchanged to DeviceLmkj, which supplies all behaviour.
 */
package com.tellafen.crypto.imp.lmotg;

import com.tellafen.crypto.Provider;
import com.tellafen.crypto.imp.lmkj.DeviceLmkj;

public class DeviceLmotg extends DeviceLmkj {

    public DeviceLmotg(Provider provider, String name, String file, String password,String communicateType) {
        super(provider, name, file, password,communicateType);
    }

}

/*
 * Keeps one onCallBack in the static instance insance; the static setter and getter share it,
 * while setCallBack sets whichever instance it is called on.
 */
package com.tellafen.identity.util;

public class Singleton {

    private static Singleton insance = new Singleton();

    private onCallBack callBack;

    public static void setRestCallBack(onCallBack callBack) {
        insance.callBack = callBack;
    }

    public static onCallBack getRestCallBack() {
        return insance.callBack;
    }

    public void setCallBack(onCallBack callBack) {
        this.callBack = callBack;
    }

}

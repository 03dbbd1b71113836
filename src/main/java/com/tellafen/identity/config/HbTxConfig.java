package com.tellafen.identity.config;

public class HbTxConfig {
    /**
     * The MAC the interface computes over data (util.SHA256).
     */
    public static String codeType = "SHA256";
}

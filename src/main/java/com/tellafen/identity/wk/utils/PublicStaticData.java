package com.tellafen.identity.wk.utils;

/**
 * What the wk screens collect about the person, shared from screen to screen.
 */
public class PublicStaticData {
    /**
     * Process-wide and unsynchronized; clearPublicStaticData resets every field, type to null and
     * the rest to empty or zero.
     */
    public static String idcardName;
    public static String idcardNumber;
    public static String idcardFront;
    public static String idcardBack;
    public static String idcardSignDate;
    public static String idcardExpiryDate;
    public static String livingPhoto;
    public static String UUID;
    public static String type;
    /**
     * How many times the person has retried after a failed verification.
     */
    public static int identityTimes;
}

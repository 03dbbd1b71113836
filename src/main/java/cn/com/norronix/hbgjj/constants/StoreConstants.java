/*
 * Builds the key names used for local storage. Each key ends in a version number, so raising
 * L_CA_VERSION gives a different key for the CA data.
 */
package cn.com.norronix.hbgjj.constants;

public class StoreConstants {

    /**
     * CA证书版本数
     */
    public static final long L_CA_VERSION = 1;

    /**
     * 用户
     */
    public static final String TAG_USER = "user_" + 2;
    public static final String TAG_CA_VERSION = "hbca_version_" + L_CA_VERSION;
}

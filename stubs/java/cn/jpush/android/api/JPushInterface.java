package cn.jpush.android.api;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for the JPush push SDK: no push service is reached; the alias that the app sets for the
 * logged-in user is kept on the device, where the delivery of a notification ({@link
 * cn.jpush.android.service.JPushMessageReceiver}) can be addressed to it.
 */
public class JPushInterface {
    private static final String ALIAS = "jpush_alias";

    /**
     * The sequence is ignored, and no result comes back.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ALIAS, alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(ALIAS).apply();
    }
}

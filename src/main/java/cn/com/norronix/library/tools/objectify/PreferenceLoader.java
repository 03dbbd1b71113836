/*
 * Stands for one key of the app's default SharedPreferences. Its context comes from EpUtils, so
 * EpUtils.init must run before the first instance is built.
 */
package cn.com.norronix.library.tools.objectify;

import android.content.Context;
import android.preference.PreferenceManager;

import cn.com.norronix.library.tools.EpUtils;

/**
 * One key of the app's default SharedPreferences.
 */
public class PreferenceLoader {
    protected final Context context;
    private final String key;

    public PreferenceLoader(String key) {
        this.key = key;
        this.context = EpUtils.getApp();
    }

    public String getKey() {
        return key;
    }

    public void remove() {
        // apply removes the value from memory at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        // Clears every key in the default file, not just this loader's key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
    }
}

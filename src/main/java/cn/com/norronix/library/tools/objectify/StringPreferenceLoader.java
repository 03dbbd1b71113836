/*
 * Reads and writes one string under this loader's key in the app's default SharedPreferences,
 * using the context from the PreferenceLoader base class.
 */
package cn.com.norronix.library.tools.objectify;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.norronix.library.tools.ObjectUtils;

/**
 * 字符串参数读取
 */

public class StringPreferenceLoader extends PreferenceLoader {
    public StringPreferenceLoader(String key) {
        super(key);
    }

    public String load() {
        // A missing key yields the empty string, never null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(getKey(), "");
    }

    public void save(String value) {
        // Values that ObjectUtils.isEmpty reports as empty remove the key rather than being
        // stored.
        if (ObjectUtils.isEmpty(value)) {
            remove();
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(getKey(), value);
            // apply() updates memory now and writes to disk asynchronously.
            editor.apply();
        }
    }

}

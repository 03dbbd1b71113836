/*
 * Reads and writes one boolean under this loader's key in the app's default SharedPreferences,
 * using the context held by the PreferenceLoader base class.
 */
package cn.com.norronix.library.tools.objectify;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.norronix.library.tools.ObjectUtils;

/**
 * Boolean参数读取
 */

public class BooleanPreferenceLoader extends PreferenceLoader {
    public BooleanPreferenceLoader(String key) {
        super(key);
    }

    /**
     * Returns defaultValue when the key has no entry; the primitive result is boxed, so the
     * returned Boolean is never null.
     */
    public Boolean load(boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getKey(), defaultValue);
    }

    public void save(boolean value) {
        // Values that ObjectUtils.isEmpty reports as empty remove the key instead of being stored.
        if (ObjectUtils.isEmpty(value)) {
            remove();
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(getKey(), value);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
    }
}

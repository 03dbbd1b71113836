/*
 * Reads and writes one long under this loader's key in the app's default SharedPreferences,
 * through the context held by the PreferenceLoader base.
 */
package cn.com.norronix.library.tools.objectify;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.norronix.library.tools.ObjectUtils;

/**
 * Long 参数读取
 */

public class LongPreferenceLoader extends PreferenceLoader {
    public LongPreferenceLoader(String key) {
        super(key);
    }

    /**
     * A missing key yields defaultValue; the boxed Long returned is never null.
     */
    public Long load(long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(getKey(), defaultValue);
    }

    public void save(long value) {
        // Values that ObjectUtils.isEmpty reports as empty remove the key instead of being
        // written.
        if (ObjectUtils.isEmpty(value)) {
            remove();
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(getKey(), value);
            // apply() changes memory immediately and persists asynchronously.
            editor.apply();
        }
    }
}

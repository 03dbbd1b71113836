/*
 * Keeps an object as a JSON string through a StringPreferenceLoader under the given key and
 * rebuilds it with Gson on load. save accepts only instances of the class given to the
 * constructor, and both load methods turn any exception from parsing into
 * NoSuchPreferenceFoundException.
 */
package cn.com.norronix.library.tools.objectify;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 将Json字符串保存在SharedPreferences中，之后通过反序列化来生成对象实例。
 */

public class ObjectPreferenceLoader {
    StringPreferenceLoader stringPreferenceLoader;
    /**
     * Holds the Class given to the constructor; save casts it back to Class, so it must stay a
     * Class.
     */
    Type clazz;
    Gson gson;

    public <T> ObjectPreferenceLoader(String key, Class<T> clazz) {
        this(key, clazz, new Gson());
    }

    public <T> ObjectPreferenceLoader(String key, Class<T> clazz, Gson gson) {
        this.clazz = clazz;
        stringPreferenceLoader = new StringPreferenceLoader(key);
        this.gson = gson;
    }

    public <T> T load() throws NoSuchPreferenceFoundException {
        String value = stringPreferenceLoader.load();
        try {
            // A missing key reaches Gson as the empty string from StringPreferenceLoader.load.
            return gson.fromJson(value, clazz);
        } catch (Exception e) {
            throw new NoSuchPreferenceFoundException();
        }
    }

    /**
     * Parses with the token's generic Type instead of the stored class, for types such as lists
     * whose element type a Class cannot carry; save still checks against the stored class.
     */
    public <T> T load(TypeToken clazz) throws NoSuchPreferenceFoundException {
        String value = stringPreferenceLoader.load();
        try {
            return gson.fromJson(value, clazz.getType());
        } catch (Exception e) {
            throw new NoSuchPreferenceFoundException();
        }
    }

    public <T> void save(T value) {
        // A null value deletes the key rather than storing JSON null.
        if (value == null) {
            remove();
            return;
        }
        if (((Class) clazz).isInstance(value)) {
            stringPreferenceLoader.save(gson.toJson(value));
        } else {
            // Unchecked, so save callers are not forced to catch it.
            throw new ShouldSaveSameTypeValueException();
        }
    }

    public void remove() {
        stringPreferenceLoader.remove();
    }

    public static void clear(Context context) {
        StringPreferenceLoader.clear(context);
    }
}

/*
 * Tests any object for emptiness and passes two string helpers straight through to ValidateUtils.
 */
package cn.com.norronix.library.tools;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjectUtils {

    /**
     * Null, an empty text, collection, map or array; other objects are never empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        // Covers String, StringBuilder and any other CharSequence.
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection) obj).isEmpty();
        if (obj instanceof Map) return ((Map) obj).isEmpty();
        // Arrays of any element type, primitive ones included, are measured by reflection: new
        // int[0] is empty and new int[1] is not. Any other object gives false.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    /**
     * Gives the same result as ValidateUtils.getEncryptStr for the same arguments.
     */
    public static String getEncryptStr(String str, int minLen, int maxLen) {
        return ValidateUtils.getEncryptStr(str, minLen, maxLen);
    }

    public static String getArrayIndex(String[] arr, int index, int defaultIndex) {
        return ValidateUtils.getArrayIndex(arr, index, defaultIndex);
    }
}

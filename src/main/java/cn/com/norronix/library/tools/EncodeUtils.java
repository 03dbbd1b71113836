/*
 * Decodes URL-encoded text as UTF-8, and returns the input unchanged when it cannot be decoded.
 */
package cn.com.norronix.library.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EncodeUtils {

    public static String urlDecode(String input) {
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return input;
        }
    }
}

/*
 * Hashes text, read as UTF-8 bytes, to MD5 and gives the digest as upper-case hex.
 */
package cn.com.norronix.library.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /**
     * @return the MD5 of the UTF-8 text as upper-case hex
     */
    public static String encryptMD5ToString(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02X pads each byte to two digits and takes negative bytes as unsigned, so 0x0A
            // gives "0A", -1 gives "FF", and a 16-byte digest always gives 32 characters.
            for (byte b : digest) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the Java platform; the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Signs a string with a key and returns the signature as lowercase hex.
 */
package com.tellafen.identity.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The MAC of the interface: HMAC-SHA256 (the codeType every request names) in hex.
 */
public class SHA256 {

    public static String getHmacMd5Str(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Key and data are both taken as UTF-8 bytes, so the other side must use the same
            // encoding for the signatures to match.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                // "%02x" pads each byte to two digits, so byte 0x0a gives "0a", not "a", and the
                // 32-byte result is always 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked errors from the JCA are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Hashes the UTF-8 bytes of the text with MD5. Each of the 16 digest bytes becomes two lowercase
 * hex digits, high nibble first, so the result is always 32 characters.
 */
package cn.branotia.u9kt.net;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Lowercase hex MD5 of a UTF-8 string. */
public class HashUtil {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder(32);
            for (byte b : digest) {
                // The mask removes sign extension: byte 0xA3 is -93, (b >> 4) & 0xF is 10 and
                // gives 'a', and b & 0xF gives '3', producing "a3".
                builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider is rethrown unchecked, so callers never handle a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}

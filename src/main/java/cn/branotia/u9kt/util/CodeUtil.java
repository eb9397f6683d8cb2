/*
 * Builds random strings from a 56-character alphabet using one shared SecureRandom: 4 characters
 * for a captcha code and 8 for a password.
 */
package cn.branotia.u9kt.util;

import java.security.SecureRandom;

/** Random local captcha codes and passwords. */
public class CodeUtil {

    /**
     * Uppercase and lowercase letters plus the digits 2 to 9, with I, O, l, o, 0 and 1 absent.
     */
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String createCode() {
        return random(4);
    }

    public static String generatePassword() {
        return random(8);
    }

    private static String random(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position is drawn independently and uniformly, so repeated characters are
            // possible.
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}

/*
 * Static checks on text. The empty checks accept null, and the format checks return false for null
 * before matching.
 */
package cn.branotia.u9kt.util;

import java.util.List;
import java.util.regex.Pattern;

/** Text checks for empty values, phone numbers, account names and e-mail addresses. */
public class StringUtil {

    /**
     * 11 digits starting with 1 and then 3 to 9, e.g. "13812345678" matches but "12345678901" does
     * not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 6 到 20 位字母、数字或下划线，字母开头
    private static final Pattern ACCOUNT = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{5,19}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isBlank(String text) {
        // Unlike isEmpty, text made only of whitespace also counts as blank.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isValidAccount(String text) {
        // A phone number is accepted as an account as well. It could never match ACCOUNT, which
        // must start with a letter.
        return text != null && (ACCOUNT.matcher(text).matches() || isPhoneNumber(text));
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}

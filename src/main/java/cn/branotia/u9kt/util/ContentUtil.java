/*
 * Returns the first http or https link found in the text, or the trimmed text when there is no
 * link. Null input gives an empty string.
 */
package cn.branotia.u9kt.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Picks the link out of activity content. */
public class ContentUtil {

    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+");

    public static String parseUrl(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : text.trim();
    }
}

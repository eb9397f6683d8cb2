/*
 * Turns numeric entities such as "&#65;" into characters first, then replaces five named entities.
 * Null input gives an empty string.
 */
package cn.branotia.u9kt.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Unescapes the HTML entities of server text. */
public class TextUtil {

    private static final Pattern NUMERIC = Pattern.compile("&#(\\d{1,7});");

    public static String decodeContent(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = NUMERIC.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1));
            // Numbers beyond the Unicode range, e.g. "&#9999999;", stay as written.
            String value = Character.isValidCodePoint(codePoint) ? new String(Character.toChars(codePoint)) : matcher.group();
            // quoteReplacement keeps a decoded "$" or "\" literal, where appendReplacement would
            // otherwise read it as a group reference or escape.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(buffer);
        // "&amp;" is replaced last so "&amp;lt;" ends as "&lt;" and is not decoded twice into "<".
        return buffer.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&nbsp;", " ").replace("&amp;", "&");
    }
}

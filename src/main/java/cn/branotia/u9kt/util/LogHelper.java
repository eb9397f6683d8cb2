/*
 * Provides static logging entry points that take a tag and a message. log forwards with an empty
 * tag, and both tagged methods return at once when the message is null or empty.
 */
package cn.branotia.u9kt.util;

import android.text.TextUtils;

public class LogHelper {
    public static void logWithTag(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
    }

    public static void logError(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
    }

    public static void log(String msg) {
        logWithTag("", msg);
    }
}

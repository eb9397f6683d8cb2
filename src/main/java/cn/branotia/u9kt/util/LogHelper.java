package cn.branotia.u9kt.util;

import android.text.TextUtils;

public class LogHelper {
    public static void logWithTag(String tag, String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
    }

    public static void logError(String tag, String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
    }

    public static void log(String s) {
        logWithTag("", s);
    }
}

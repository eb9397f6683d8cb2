/*
 * Reads and writes int and boolean values in a private preferences file named "sdbsdk_sp". With a
 * null context, writes do nothing and reads return a fallback instead of throwing. Writes commit
 * synchronously.
 */
package cn.branotia.u9kt.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences Utility
 */

public class PrefsUtil {

    /**
     * Returns null for a null context, and each caller checks for null before use.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("sdbsdk_sp", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        commitEditor(editor);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return defValue;
        }
        // Returns defValue when the key has never been written.
        return prefs.getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        commitEditor(editor);
    }

    /**
     * commit writes on the calling thread and returns a success flag, which is ignored here.
     */
    private static void commitEditor(SharedPreferences.Editor editor) {
        editor.commit();
    }

}

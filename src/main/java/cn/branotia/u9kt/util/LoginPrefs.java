/*
 * Names the preference keys for login and account data and wraps reads and writes of the app's
 * default SharedPreferences. Writes use apply, so they are asynchronous, unlike PrefsUtil, which
 * commits to its own file.
 */
package cn.branotia.u9kt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Provide often used SharedPreferences, for convenience.
 */
public class LoginPrefs {


    /**
     * The key names are public and not final, so any code can reassign them. A stored entry is
     * found only if the reader and the writer use the same text.
     */
    public static String loginUser = "login_user";
    public static String currentLoginUser = "current_login_user";
    public static String loginData = "logindata";
    public static String userAccount = "user_account";
    public static String userPwd = "user_pwd";
    public static String loginType = "login_type";
    /**
     * The key text is matched exactly, including the space inside "user agreement".
     */
    public static String userAgreement = "user agreement";
    public static String privacy = "privacy";
    /**
     * The leading space is part of the key, so a lookup of "qq_user" without it reaches a
     * different entry.
     */
    public static String qqUser = " qq_user";
    public static String qqGroup = " qq_group";
    public static String realNameAuthType = "real_name_auth_type";
    public static String authTipAccount = "auth_tip_account";
    public static String gameInfo = "game_info";
    public static String sourceInfo = "source_info";


    public static String getString(String spName, String defStr, Context context) {
        return getPrefs(context).getString(spName, defStr);
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(String spName, int defInt, Context context) {
        return getPrefs(context).getInt(spName, defInt);
    }

    /**
     * apply queues the disk write and returns immediately; a read right afterwards already sees
     * the new value in memory.
     */
    public static void putString(String spName, String value, Context context) {
        getEditor(context).putString(spName, value).apply();
    }

    /**
     * Each call returns a new Editor, whose changes take effect only after apply or commit is
     * called on it.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static void putInt(String spName, int value, Context context) {
        getEditor(context).putInt(spName, value).apply();
    }

    public static void remove(String spName, Context context) {
        getEditor(context).remove(spName).apply();
    }


}

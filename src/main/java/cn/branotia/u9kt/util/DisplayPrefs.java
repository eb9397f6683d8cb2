/*
 * Converts dp to pixels and stores a floating element's side and x/y position in PrefsUtil's
 * preferences under the keys "fil_", "fx_" and "fy_". When nothing has been saved, the defaults
 * are the left side, x 0 and y 400.
 */
package cn.branotia.u9kt.util;

import android.content.Context;

/**
 * Display Preferences
 */
public class DisplayPrefs {

    /**
     * Turns dp into pixels.
     */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, truncated to 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int getFy(Context context) {
        return PrefsUtil.getInt(context, "fy_", 400);
    }

    public static boolean isFloatOnLeft(Context context) {
        return PrefsUtil.getBoolean(context, "fil_", true);
    }

    public static int getFx(Context context) {
        return PrefsUtil.getInt(context, "fx_", 0);
    }

    public static void saveDisplay(Context context, boolean onLeft, int x, int y) {
        PrefsUtil.putBoolean(context, "fil_", onLeft);
        PrefsUtil.putInt(context, "fx_", x);
        PrefsUtil.putInt(context, "fy_", y);
    }


}

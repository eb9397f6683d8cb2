/*
 * Keeps one Activity in a static field, and each setActivity call replaces it.
 */
package cn.branotia.widget.customview;

import android.app.Activity;

public class ActivityHolder {
	private static Activity activity;

	public static void setActivity(Activity activity) {
		ActivityHolder.activity = activity;
	}
}

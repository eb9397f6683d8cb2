/*
 * Gives static access to resources through an Application stored by setApplication. Every getter
 * dereferences that field, so setApplication must run first. The drawable and color getters use
 * the Resources methods that take no theme.
 */
package cn.branotia.u9kt.util;

import android.app.Application;
import android.graphics.drawable.Drawable;

public class AppResources {
    private static Application application;

    public static void setApplication(Application application) {
        AppResources.application = application;
    }

    public static Drawable getDrawable(int resId) {
        return application.getResources().getDrawable(resId);
    }

    public static String getString(int resId) {
        return application.getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return application.getResources().getColor(resId);
    }


}

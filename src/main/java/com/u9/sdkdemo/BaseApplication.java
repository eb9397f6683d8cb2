/*
 * Hands the application object to the shared AppHelper singleton when the process starts, and sets
 * portrait orientation through it before any activity is created.
 */
package com.u9.sdkdemo;

import android.app.Application;
import android.content.pm.ActivityInfo;

import cn.branotia.u9kt.sdk.base.AppHelper;

import demo.SplashDialog;

public class BaseApplication extends Application {

    public static SplashDialog mSplashDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.getInstance().setApplication(this);
        AppHelper.getInstance().setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, this);
    }
}

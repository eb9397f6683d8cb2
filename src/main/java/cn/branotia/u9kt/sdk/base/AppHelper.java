/*
 * Process-wide holder for the Application and the current screen orientation, kept in static
 * fields so other classes can read them without keeping an instance. setApplication must run
 * before getContext, getApplication or the construction of SdkHelper, which reads its context from
 * here. setOrientation records the value that SdkBaseActivity later reads when it chooses between
 * the portrait and landscape layouts.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.customview.floatview.FloatWindowManager;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.AppResources;

/**
 * 应用程序助手类，用于管理应用程序的上下文和屏幕方向
 */
public class AppHelper {

  public static Application application;
  public static AppHelper helper;
  /**
   * Starts at 0, which equals ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so a screen created
   * before setOrientation is called loads the landscape layout.
   */
  public static int orientation;

  private AppHelper() {
  }

  /**
   * 获取AppHelper的单例实例
   *
   * @return AppHelper实例
   */
  public static AppHelper getInstance() {
    if (helper == null) {
      helper = new AppHelper();
    }
    return helper;
  }

  public static int getOrientation() {
    return orientation;
  }

  /**
   * 获取应用程序实例
   *
   * @return Application实例
   */
  public Application getApplication() {
    return application;
  }

  /**
   * 获取应用程序上下文
   *
   * @return 应用程序上下文
   */
  public Context getContext() {
    // Throws NullPointerException if setApplication has not been called yet.
    return application.getBaseContext();
  }

  /**
   * 设置应用程序实例，并初始化相关配置
   *
   * @param application 应用程序实例
   */
  public void setApplication(Application application) {
    AppHelper.application = application;
    AlertUtil.setContext(application);
    AppResources.setApplication(application);
    // Resets the game id whenever a new application is set.
    AppConfig.setGid("");
  }

  /**
   * 设置屏幕方向，悬浮窗显示时通知其屏幕旋转
   *
   * @param orientation 屏幕方向
   * @param activity 活动实例
   */
  public void setOrientation(int orientation, Context activity) {
    AppHelper.orientation = orientation;
    // Only an Activity can be passed to the float window's rotation handler; any other context
    // just updates the stored orientation.
    if (activity instanceof Activity) {
      if (FloatWindowManager.isShowing()) {
        FloatWindowManager.onScreenRotate((Activity) activity);
      }
    }
  }
}

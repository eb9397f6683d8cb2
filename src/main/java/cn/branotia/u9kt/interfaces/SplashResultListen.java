/*
 * Callback that receives a SplashInfo object as its only data.
 */
package cn.branotia.u9kt.interfaces;

import cn.branotia.u9kt.model2.SplashInfo;

public interface SplashResultListen {
  public void callBackData(SplashInfo splashInfo);
}

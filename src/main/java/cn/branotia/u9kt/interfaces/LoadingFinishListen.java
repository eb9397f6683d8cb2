/*
 * Callback with a single no-argument method for a finished loading step.
 */
package cn.branotia.u9kt.interfaces;

public interface LoadingFinishListen {
   public void loadingFinish();
}

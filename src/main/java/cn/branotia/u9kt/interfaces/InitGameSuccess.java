/*
 * Callback with a single no-argument method for successful initialization.
 */
package cn.branotia.u9kt.interfaces;

public interface InitGameSuccess {

    public void initSuccess();
}

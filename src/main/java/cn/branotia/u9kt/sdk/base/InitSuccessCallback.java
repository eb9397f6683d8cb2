/*
 * Calls an optional InitGameSuccess listener when the request succeeds and ignores the response
 * body; onError is empty, so failures are not reported.
 */
package cn.branotia.u9kt.sdk.base;

import cn.branotia.u9kt.interfaces.InitGameSuccess;
import cn.branotia.u9kt.callback.ResultCallback;

class InitSuccessCallback implements ResultCallback {
    final SdkHelper helper;
    final InitGameSuccess listener;

    InitSuccessCallback(final SdkHelper helper, final InitGameSuccess listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String json) {
        // With a null listener a successful response has no effect.
        if (listener != null) listener.initSuccess();
    }

    @Override
    public void onError(String message) {

    }
}

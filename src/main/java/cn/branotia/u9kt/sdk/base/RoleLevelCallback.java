/*
 * Notifies an optional RoleLevelListen when the role-level request succeeds, passing no response
 * data; failures are dropped, since onError does nothing.
 */
package cn.branotia.u9kt.sdk.base;

import cn.branotia.u9kt.interfaces.RoleLevelListen;
import cn.branotia.u9kt.callback.ResultCallback;

class RoleLevelCallback implements ResultCallback {
    final SdkHelper helper;
    final RoleLevelListen listener;

    RoleLevelCallback(final SdkHelper helper, final RoleLevelListen listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String json) {
        // A null listener is allowed.
        if (listener != null) {
            listener.roleLevelResult();
        }
    }

    @Override
    public void onError(String message) {

    }
}

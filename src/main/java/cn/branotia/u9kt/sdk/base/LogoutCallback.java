/*
 * Finishes a logout request. On success it clears the gid and all stored accounts, re-runs game
 * init, and hides the gift icon. The listener is told later, through LogoutInitCallback.
 */
package cn.branotia.u9kt.sdk.base;

import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.interfaces.LoginOutResultListen;

class LogoutCallback implements ResultCallback {
    final SdkHelper helper;
    final LoginOutResultListen listener;


    LogoutCallback(SdkHelper helper, LoginOutResultListen listen) {
        this.helper = helper;
        this.listener = listen;
    }

    @Override
    public void onSuccess(String json) {
        AppConfig.setGid("");
        AccountStore.clearAll();
        // LogoutInitCallback reads this object's listener, so the logout result is reported only
        // after initGame calls initSuccess.
        helper.initGame(new LogoutInitCallback(this));
        helper.hideGiftIcon();
    }

    @Override
    public void onError(String err) {
        // On failure the local accounts are still cleared, but the gid stays as it was. There is
        // no re-init, and the listener is never told.
        AccountStore.clearAll();
    }
}

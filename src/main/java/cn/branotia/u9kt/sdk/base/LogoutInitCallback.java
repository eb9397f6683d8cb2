/*
 * Passes a finished re-init after logout on to the owning LogoutCallback's listener.
 */
package cn.branotia.u9kt.sdk.base;

import cn.branotia.u9kt.interfaces.InitGameSuccess;

class LogoutInitCallback implements InitGameSuccess {
    final LogoutCallback owner;


    LogoutInitCallback(LogoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void initSuccess() {
        // The listener is optional; when it is null, the re-init success is dropped without any
        // notice.
        if (owner.listener != null) {
            owner.listener.loginOutResult();
        }
    }
}

/*
 * Confirm action for a dialog built from a registration result: it passes the new user id to the
 * callback owner's onRegisterSuccess.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.model2.LoginResult;
import cn.branotia.u9kt.interfaces.DialogClickListen;

class UserIdConfirm implements DialogClickListen {
    final RegisterResultCallback callback;
    final LoginResult result;
    UserIdConfirm(RegisterResultCallback callback, LoginResult result){
        this.callback=callback;
        this.result=result;
    }

    @Override
    public void clickDialog() {

        callback.owner.onRegisterSuccess(result.userid);

    }

}

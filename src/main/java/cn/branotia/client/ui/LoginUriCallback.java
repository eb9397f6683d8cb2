/*
 * Finishes login for RegisterDialog once the image saver reports back: the static login listener,
 * if set, gets userId and AppConfig.gid, and only after that is the dialog dismissed.
 */
package cn.branotia.client.ui;

import android.net.Uri;

import cn.branotia.u9kt.interfaces.LoginSuccessListen;
import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.util.ImageSaver;

class LoginUriCallback implements ImageSaver.UriCallback {
    final RegisterDialog dialog;
    final String userId;
    LoginUriCallback(RegisterDialog dialog, String userId) {
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public void onResult(Uri uri) {
        LoginSuccessListen loginSuccessListener = RegisterDialog.loginSuccessListener;
        if (loginSuccessListener != null) {
            loginSuccessListener.loginSuccess(userId, AppConfig.gid);
        }
        dialog.dismiss();
    }
}

package cn.branotia.client.ui;

import android.app.Dialog;

import cn.branotia.u9kt.interfaces.DialogClickListen;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.AlertUtil;

/**
 * On success, shows a toast and closes the dialog; the dialog's dismiss listener notifies the
 * caller. Either dialog or listen may be null. On error the dialog is left open.
 */
final class RealNameCallback implements ResultCallback {
    final Dialog dialog;
    final DialogClickListen listen;
    RealNameCallback(Dialog dialog, DialogClickListen listen) {
        this.dialog = dialog;
        this.listen = listen;
    }
    @Override
    public void onSuccess(String jsonStr) {
        AlertUtil.toastText("real_name_success");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(String errorInfo) {

    }
}

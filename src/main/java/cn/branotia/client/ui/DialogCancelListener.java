package cn.branotia.client.ui;

import android.app.Dialog;
import android.view.View;

import cn.branotia.u9kt.interfaces.DialogClickListen;

/**
 * Cancel button: the dialog always closes; its dismiss listener notifies the optional listener.
 */
final class DialogCancelListener implements View.OnClickListener {
    final DialogClickListen listener;
    final Dialog dialog;

    DialogCancelListener(DialogClickListen listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

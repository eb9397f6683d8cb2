package cn.branotia.client.ui;

import android.app.Dialog;
import android.view.View;

import cn.branotia.u9kt.interfaces.DialogClickListen;

/**
 * Cancel button: the listener is optional and the dialog always closes.
 */
final class DialogCancelListener implements android.view.View.OnClickListener {
    final DialogClickListen listener;
    final Dialog dialog;

    DialogCancelListener(DialogClickListen dialogclicklisten, Dialog dialog) {
        listener = dialogclicklisten;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The callback runs before the dismiss.
        if (listener != null) {
            listener.clickDialog();
        }
        dialog.dismiss();
    }
}

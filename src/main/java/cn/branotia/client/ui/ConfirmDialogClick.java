/*
 * When clicked, hands the dialog to the confirm listener, then closes it. The listener runs while
 * the dialog is still open. A null listener just closes it.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogClick implements View.OnClickListener {

    ConfirmDialogClick(DialogFactory.DialogConfirmListener callback, Dialog dialog) {

        this.callback = callback;
        this.dialog = dialog;
    }

    final Dialog dialog;
    final DialogFactory.DialogConfirmListener callback;

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onConfirm(dialog);
        }
        dialog.dismiss();
    }
}

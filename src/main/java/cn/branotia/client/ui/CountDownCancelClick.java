/*
 * When clicked, calls the listener's onConfirm and cancels the countdown. It sets the shared
 * static DialogFactory.accountChecked flag, so an onFinish already queued returns early, then
 * closes the dialog.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

final class CountDownCancelClick implements View.OnClickListener {

    CountDownCancelClick(DialogFactory.DialogActionListener callback, Dialog dialog, CountDownTimer timer) {

        this.callback = callback;
        this.dialog = dialog;
        this.timer = timer;
    }

    final Dialog dialog;
    final DialogFactory.DialogActionListener callback;
    final CountDownTimer timer;

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onConfirm(dialog);
        }
        timer.cancel();
        DialogFactory.accountChecked = true;
        dialog.dismiss();
    }
}

/*
 * Countdown that does nothing on each tick and acts only when time runs out. At the end it checks
 * the static DialogFactory.accountChecked flag, which CountDownCancelClick sets on a click. If the
 * flag is set it returns at once. If not, it disables the text view, shows a fixed status label
 * and calls the listener's onCancel, not onConfirm.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

final class CountDownLoginTimer extends CountDownTimer {
    final TextView textView;
    final DialogFactory.DialogActionListener callback;
    final Dialog dialog;


    CountDownLoginTimer(long millisInFuture, long countDownInterval, TextView textView, DialogFactory.DialogActionListener callback, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if (DialogFactory.accountChecked) {
            return;
        }
        textView.setEnabled(false);
        textView.setText("登录中...");
        // callback may be null, as the click handler allows.
        if (callback != null) {
            callback.onCancel(dialog);
        }
    }
}

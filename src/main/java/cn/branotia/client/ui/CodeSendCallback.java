/*
 * Reacts to a verification-code request from BindPhoneDialog. The loading indicator is hidden in
 * both outcomes, and only a successful send starts the countdown on the button that asked, so
 * after an error that button stays usable.
 */
package cn.branotia.client.ui;

import android.widget.TextView;

import cn.branotia.u9kt.callback.ResultCallback;

class CodeSendCallback implements ResultCallback {
    final BindPhoneDialog dialog;
    final TextView view;

    CodeSendCallback(BindPhoneDialog dialog, TextView view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onSuccess(String message) {
        dialog.hideLoading();
        dialog.startCountdown(view);
    }

    @Override
    public void onError(String errInfo) {
        dialog.hideLoading();
    }
}

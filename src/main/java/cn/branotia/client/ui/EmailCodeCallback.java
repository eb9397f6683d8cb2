/*
 * Receives the result of an email code request from BindEmailDialog. Both outcomes hide the
 * loading indicator, but only success starts the resend countdown, on the button that made the
 * request.
 */
package cn.branotia.client.ui;

import android.widget.TextView;

import cn.branotia.u9kt.callback.ResultCallback;

class EmailCodeCallback implements ResultCallback {
    final BindEmailDialog dialog;
    final TextView view;
    EmailCodeCallback(BindEmailDialog dialog, TextView view){
        this.dialog=dialog;
        this.view=view;
    }

    @Override
    public void onSuccess(String s) {

        dialog.hideLoading();
        dialog.startCountDown(view);

    }

    @Override
    public void onError(String s) {

        dialog.hideLoading();

    }

}

/*
 * Performs one step of RegisterDialog's send-code countdown. Above zero it decrements
 * countdownSeconds and calls startCountdown again. At zero it resets the count to 60 and
 * re-enables sendCodeButton with the login_bg colour and the get_vercode label, so the next
 * request starts again from 60.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.util.AppResources;
import cn.branotia.u9kt.util.ViewUtil;

class VerifyDialogTicker implements Runnable {
    final RegisterDialog dialog;
    VerifyDialogTicker(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void run() {

        if (dialog.countdownSeconds > 0) {
            dialog.countdownSeconds--;
            dialog.startCountdown();
        } else {
            dialog.countdownSeconds = 60;
            dialog.sendCodeButton.setEnabled(true);
            dialog.sendCodeButton.setBackgroundColor(AppResources.getColor(ViewUtil.getColorRs(dialog.activity, "login_bg")));
            dialog.sendCodeButton.setTextColor(AppResources.getColor(ViewUtil.getColorRs(dialog.activity, "white")));
            dialog.sendCodeButton.setText(AppResources.getString(ViewUtil.getStringId(dialog.activity, "get_vercode")));
        }

    }

}

/*
 * Performs one step of LoginDialog's code-button countdown. While countdownSeconds is above zero
 * it decrements the count and calls startCountdown again. At zero it resets the count to 60 and
 * restores the button's enabled state, colours and get_vercode label. For example, a run at 1
 * leaves 0, and the next run does the reset.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.util.AppResources;
import cn.branotia.u9kt.util.ViewUtil;

class PhoneCodeTicker implements Runnable {
    final LoginDialog dialog;
    PhoneCodeTicker(LoginDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void run() {

        if (dialog.countdownSeconds > 0) {
            dialog.countdownSeconds--;
            dialog.startCountdown();
        } else {
            dialog.countdownSeconds = 60;
            dialog.getCodeView.setEnabled(true);
            dialog.getCodeView.setBackgroundColor(AppResources.getColor(ViewUtil.getColorRs(dialog.activity, "login_bg")));
            dialog.getCodeView.setTextColor(AppResources.getColor(ViewUtil.getColorRs(dialog.activity, "white")));
            dialog.getCodeView.setText(AppResources.getString(ViewUtil.getStringId(dialog.activity, "get_vercode")));
        }

    }

}

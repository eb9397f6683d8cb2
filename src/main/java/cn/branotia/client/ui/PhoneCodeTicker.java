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
            dialog.getCodeView.setBackgroundColor(AppResources.getColor2(ViewUtil.getColorRs(dialog.activity, "login_bg")));
            dialog.getCodeView.setTextColor(AppResources.getColor2(ViewUtil.getColorRs(dialog.activity, "white")));
            dialog.getCodeView.setText(AppResources.getString2(ViewUtil.getStringId(dialog.activity, "get_vercode")));
        }

    }

}

/*
 * Countdown that locks a code button. Each tick disables the button, greys it with hint_color and
 * shows the whole seconds left. At the end the button is enabled again, with the login_bg color
 * and the get_vercode text. ForgetPwdView.startCountdown builds it with 60000 ms and a 1000 ms
 * step.
 */
package cn.branotia.client.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import cn.branotia.u9kt.util.AppResources;
import cn.branotia.u9kt.util.ViewUtil;

class VerifyCodeTimer extends CountDownTimer {
    final ForgetPwdView forgetPwdView;
    final TextView verifyCodeBt;

    VerifyCodeTimer(ForgetPwdView forgetPwdView, long millisInFuture, long countDownInterval, TextView verifyCodeBt) {
        super(millisInFuture, countDownInterval);
        // Only its activity is used, to look up colors and strings by name.
        this.forgetPwdView=forgetPwdView;


        this.verifyCodeBt = verifyCodeBt;
    }

    @Override
    public void onFinish() {
        verifyCodeBt.setEnabled(true);
        verifyCodeBt.setBackgroundColor(AppResources.getColor(ViewUtil.getColorRs(forgetPwdView
                .activity, "login_bg")));
        verifyCodeBt.setTextColor(AppResources.getColor(ViewUtil.getColorRs(forgetPwdView.activity, "white")));
        verifyCodeBt.setText(AppResources.getString(ViewUtil.getStringId(forgetPwdView.activity, "get_vercode")));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        verifyCodeBt.setEnabled(false);
        verifyCodeBt.setBackgroundColor(AppResources.getColor(ViewUtil.getColorRs(forgetPwdView
                .activity, "hint_color")));
        verifyCodeBt.setTextColor(AppResources.getColor(ViewUtil.getColorRs(forgetPwdView.activity, "white")));
        // Integer division rounds down: 45800 ms left shows 45.
        verifyCodeBt.setText("" + millisUntilFinished / 1000L);
    }
}

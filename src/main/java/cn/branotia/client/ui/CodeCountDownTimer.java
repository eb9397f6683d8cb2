/*
 * Drives a BindPhoneDialog code button through a countdown. Each tick disables it, greys it with
 * hint_color and shows the seconds left; finishing re-enables it with login_bg colouring and the
 * get_vercode label. Colours and text are looked up by resource name through the dialog's activity
 * on every call.
 */
package cn.branotia.client.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import cn.branotia.u9kt.util.AppResources;
import cn.branotia.u9kt.util.ViewUtil;

class CodeCountDownTimer extends CountDownTimer {
    final TextView view;
    final BindPhoneDialog dialog;

    CodeCountDownTimer(BindPhoneDialog dialog, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setBackgroundColor(AppResources.getColor(ViewUtil.getColorRs(dialog.activity,"login_bg")));
        view.setTextColor(AppResources.getColor(ViewUtil.getColorRs(dialog.activity,"white")));
        view.setText(AppResources.getString(ViewUtil.getStringId(dialog.activity,"get_vercode")));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setBackgroundColor(AppResources.getColor(ViewUtil.getColorRs(dialog.activity,"hint_color")));
        view.setTextColor(AppResources.getColor(ViewUtil.getColorRs(dialog.activity,"white")));
        // Integer division truncates, so 59500 ms left shows "59".
        view.setText(millisUntilFinished / 1000 + "");
    }
}

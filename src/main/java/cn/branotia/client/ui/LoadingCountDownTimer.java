/*
 * Counts down LoadingActivity's splash screen and shows the whole seconds left with an "S" suffix,
 * so 4200 ms shows "4S". When time runs out it notifies the static finish listener, if one is set,
 * and then finishes the activity.
 */
package cn.branotia.client.ui;

import android.os.CountDownTimer;

class LoadingCountDownTimer extends CountDownTimer {
    final LoadingActivity activity;
    LoadingCountDownTimer(LoadingActivity activity, long millisInFuture, long countDownInterval){
        super(millisInFuture , countDownInterval);
        this.activity=activity;
    }

    @Override
    public void onFinish() {

        if(LoadingActivity.loadingFinishListener !=null){
            LoadingActivity.loadingFinishListener.loadingFinish();
        }
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {

        activity.timeText.setText(millisUntilFinished / 1000 +"S");
    }

}

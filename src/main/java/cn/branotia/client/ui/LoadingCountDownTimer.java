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
    public void onTick(long l) {

        activity.timeText.setText(l / 1000 +"S");
    }

}

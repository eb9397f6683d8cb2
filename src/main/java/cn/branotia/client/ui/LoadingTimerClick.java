package cn.branotia.client.ui;

import android.os.CountDownTimer;
import android.view.View;

import cn.branotia.u9kt.sdk.base.SdkHelper;
import cn.branotia.u9kt.util.StringUtil;

class LoadingTimerClick implements View.OnClickListener {
    final LoadingActivity activity;
    final CountDownTimer timer;
    LoadingTimerClick(LoadingActivity activity, CountDownTimer timer){
        this.activity=activity;
        this.timer=timer;
    }

    @Override
    public void onClick(View view) {

        if (activity.splashInfo != null && !StringUtil.isEmpty(activity.splashInfo.imgUrl)) {
            SdkHelper.getInstance().openUrl(activity, activity.splashInfo.imgUrl, true);
            timer.cancel();
            if (LoadingActivity.loadingFinishListener != null) {
                LoadingActivity.loadingFinishListener.loadingFinish();
            }
            activity.finish();
        }

    }

}

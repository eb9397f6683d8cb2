/*
 * Handles a tap on LoadingActivity's splash screen. Only when the splash info has an image URL
 * does it open that URL in a WebDialog, stop the countdown and notify the finish listener. The
 * activity then finishes when the page is dismissed rather than when the timer ends.
 */
package cn.branotia.client.ui;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;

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
            WebDialog page = new WebDialog(activity, activity.splashInfo.imgUrl, true);
            // The splash finishes when its link page closes, so the page stays while it is read.
            page.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    activity.finish();
                }
            });
            page.show();
            // Cancelling the timer keeps LoadingCountDownTimer.onFinish from finishing the
            // activity under the open page and from notifying the listener a second time.
            timer.cancel();
            if (LoadingActivity.loadingFinishListener != null) {
                LoadingActivity.loadingFinishListener.loadingFinish();
            }
        }

    }

}

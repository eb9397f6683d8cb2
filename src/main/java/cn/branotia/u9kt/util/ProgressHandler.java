/*
 * Receives the progress percentages posted by ApkDownloader.updateProgress and stops the owner's
 * polling timer once a message reports 100. It is created with no explicit looper, so it handles
 * messages on the thread that constructed the ApkDownloader.
 */
package cn.branotia.u9kt.util;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    ProgressHandler(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int progress = msg.getData().getInt("progress");
        if (progress == 100)
            owner.timer.cancel();
    }

    final ApkDownloader owner;
}

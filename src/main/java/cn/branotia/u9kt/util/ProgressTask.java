/*
 * Calls its owner's updateProgress on each timer tick, so the download status is polled on the
 * Timer's own thread.
 */
package cn.branotia.u9kt.util;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    ProgressTask(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateProgress();
    }

    final ApkDownloader owner;
}

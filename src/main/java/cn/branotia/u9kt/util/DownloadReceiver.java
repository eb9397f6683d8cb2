/*
 * Passes every broadcast it receives to its ApkDownloader's handleDownloadComplete, which ignores
 * the intent and queries the download status itself.
 */
package cn.branotia.u9kt.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver {
    DownloadReceiver(ApkDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.handleDownloadComplete();
    }

    final ApkDownloader owner;
}

/*
 * On click, passes the apk URL and game version from UpdateInfo to a new ApkDownloader's download.
 * The dialog is then dismissed whatever the download does next.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.branotia.u9kt.model2.UpdateInfo;
import cn.branotia.u9kt.util.ApkDownloader;

final class UpdateClick implements View.OnClickListener {

    UpdateClick(Activity activity, UpdateInfo updateInfo, Dialog dialog) {
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.dialog = dialog;
    }

    final Activity activity;
    final UpdateInfo updateInfo;
    final Dialog dialog;

    @Override
    public void onClick(View view) {
        ApkDownloader downloader = new ApkDownloader(activity);
        downloader.download(activity, updateInfo.apkUrl, updateInfo.gameVersion);
        dialog.dismiss();
    }

}

/*
 * Handles the version-check response by offering an update dialog on the given activity; a failed
 * check shows nothing because onError is empty.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;
import android.app.Dialog;

import cn.branotia.u9kt.model2.UpdateInfo;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.client.ui.DialogFactory;
import cn.branotia.u9kt.util.StringUtil;

import com.google.gson.Gson;

class UpdateCheckCallback implements ResultCallback {
    final SdkHelper helper;
    final Activity activity;

    UpdateCheckCallback(final SdkHelper helper, final Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        UpdateInfo updateInfo = new Gson().fromJson(json, UpdateInfo.class);
        // json carries the update info; a dialog appears only when apkUrl is non-empty.
        if (!StringUtil.isEmpty(updateInfo.apkUrl)) {
            // The dialog receives the full UpdateInfo, not just apkUrl.
            Dialog dialog = DialogFactory.createVersionDialog(this.activity, updateInfo);
            dialog.show();
        }
    }

    @Override
    public void onError(String message) {

    }
}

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
    public void onGid(String gid) {
        //gid 这里代表版本更新数据源
        UpdateInfo dataBean = new Gson().fromJson(gid, UpdateInfo.class);
        // gid carries the update JSON; a dialog appears only when apkUrl is non-empty.
        if (!StringUtil.isEmpty(dataBean.apkUrl)) {
            Dialog dialog = DialogFactory.createVersionDialog(this.activity, dataBean);
            dialog.show();
        }
    }

    /**
     * Update-check failures are ignored, so the game carries on without a prompt.
     */
    @Override
    public void onError(String message) {

    }
}

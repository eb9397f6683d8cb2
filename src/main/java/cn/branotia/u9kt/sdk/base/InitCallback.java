/*
 * Handles the initialization response. On success it stores the server's privacy, agreement and
 * contact settings and the local initInfo in LoginPrefs. It then builds a ServerRolePost from
 * device identifiers, initInfo and sourceInfo, passes it to helper.initGameWithData and starts a
 * version check. On error it shows a tip dialog whose confirmation restarts initGame through
 * InitGameDialogCallback.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;

import cn.branotia.u9kt.bean.postBean.OrderPost;
import cn.branotia.u9kt.bean.postBean.ServerRolePost;
import cn.branotia.u9kt.interfaces.InitGameSuccess;
import cn.branotia.u9kt.model.SdkInfo;
import cn.branotia.u9kt.model2.GameConfig;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.client.ui.DialogFactory;
import cn.branotia.u9kt.util.DeviceUtil;
import cn.branotia.u9kt.util.LoginPrefs;

import com.google.gson.Gson;

class InitCallback implements ResultCallback {
    final SdkHelper helper;
    final OrderPost initInfo;
    final SdkInfo sourceInfo;
    final InitGameSuccess successListener;
    final Activity activity;

    InitCallback(final SdkHelper helper, final OrderPost initInfo, final SdkInfo sourceInfo,
                 final InitGameSuccess successListener, final Activity activity) {
        this.helper = helper;
        this.initInfo = initInfo;
        this.sourceInfo = sourceInfo;
        this.successListener = successListener;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        GameConfig configData = new Gson().fromJson(json, GameConfig.class);
        LoginPrefs.putString(LoginPrefs.privacy, configData.privacy_state, helper.context);
        LoginPrefs.putString(LoginPrefs.userAgreement, configData.register_state, helper.context);
        LoginPrefs.putString(LoginPrefs.qqUser, configData.csqq, helper.context);
        LoginPrefs.putString(LoginPrefs.qqGroup, configData.csgroup, helper.context);
        // gameInfo is rewritten here from the object handed to the constructor, using
        // helper.context rather than AppHelper.application as context.
        LoginPrefs.putString(LoginPrefs.gameInfo, new Gson().toJson(initInfo), helper.context);
        //保存配置后初始化游戏
        ServerRolePost serverRolePost = new ServerRolePost();

        serverRolePost.di = DeviceUtil.getImei(helper.context);
        serverRolePost.dn = DeviceUtil.getDeviceNo(helper.context);
        serverRolePost.g = initInfo.g;
        serverRolePost.sid = sourceInfo.sourceId;
        serverRolePost.v = initInfo.v;

        helper.initGameWithData(serverRolePost, successListener);
        // The version check uses the game values from initInfo and goes through
        // SdkHelper.getInstance() rather than the helper field.
        SdkHelper.getInstance().checkVersion(activity, initInfo.g, initInfo.v, initInfo.sn);

    }

    @Override
    public void onError(String message) {
        // The tip message is empty; the dialog keeps this callback as owner so the retry reuses
        // its activity and listener.
        DialogFactory.createTipDialog(activity, "", new InitGameDialogCallback(this)).show();
    }
}

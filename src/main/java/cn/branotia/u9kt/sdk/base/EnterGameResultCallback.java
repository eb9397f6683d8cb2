/*
 * Reacts to the enter-game request result. On success it tells the listener, if one is set. On an
 * error other than "206" it shows a tip dialog tied to the activity. The dialog's callback
 * receives this whole object.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;

import cn.branotia.u9kt.bean.postBean.EnterGameData;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.interfaces.EnterGameResultListen;
import cn.branotia.client.ui.DialogFactory;

/**
 * Handles the enter-game request result; the response and the stored data are not read here.
 */
class EnterGameResultCallback implements ResultCallback {
    /**
     * Package-visible final fields let EnterGameCallback read the helper, listener, activity and
     * data from the instance it is given.
     */
    final SdkHelper helper;
    final EnterGameResultListen listener;
    final Activity activity;
    final EnterGameData data;


    EnterGameResultCallback(SdkHelper helper, EnterGameResultListen listen, Activity activity, EnterGameData data) {
        this.helper = helper;
        this.listener = listen;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSuccess(String json) {
        if (listener != null) {
            listener.enterGameSuccess();
        }
    }

    @Override
    public void onError(String err) {
        // An error of exactly "206" ends silently. Any other error shows the tip dialog with an
        // empty message.
        if (!err.equals("206")) {
            DialogFactory.createTipDialog(activity, "", new EnterGameCallback(this)).show();
        }
    }
}

/*
 * Acts on the splash request sent by LoadingRequestTask. A parsed splash is stored on the activity
 * and shown. A null result and an error both run the static loadingFinishListener, if one is set,
 * and then finish the activity.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.interfaces.LoadingFinishListen;
import cn.branotia.u9kt.model2.SplashInfo;
import cn.branotia.u9kt.callback.ResultCallback;

import com.google.gson.Gson;

class LoadingCallback implements ResultCallback {
    final LoadingRequestTask requestTask;
    LoadingCallback(LoadingRequestTask requestTask) {
        this.requestTask = requestTask;
    }
    @Override
    public void onSuccess(String jsonStr) {
        SplashInfo splash = new Gson().fromJson(jsonStr, SplashInfo.class);
        // The result is stored before the null check, so a null result also replaces any earlier
        // splash on the activity.
        requestTask.activity.splashInfo = splash;
        if (requestTask.activity.splashInfo != null) {
            requestTask.activity.showSplash();
        } else {
            LoadingFinishListen loadingFinishListener = LoadingActivity.loadingFinishListener;
            if (loadingFinishListener != null) {
                loadingFinishListener.loadingFinish();
            }
            requestTask.activity.finish();
        }
    }

    @Override
    public void onError(String errorInfo) {
        LoadingFinishListen loadingFinishListener = LoadingActivity.loadingFinishListener;
        if (loadingFinishListener != null) {
            loadingFinishListener.loadingFinish();
        }
        requestTask.activity.finish();
    }
}

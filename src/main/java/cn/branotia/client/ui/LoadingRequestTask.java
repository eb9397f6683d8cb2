/*
 * Runnable that asks the server for the splash matching the activity's gameId and the current
 * screen orientation; LoadingCallback applies the reply to the same activity.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.sdk.base.AppHelper;
import cn.branotia.u9kt.bean.postBean.OrientationPost;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;

class LoadingRequestTask implements Runnable {
    final LoadingActivity activity;
    LoadingRequestTask(LoadingActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        OrientationPost orientation = new OrientationPost();
        orientation.gameId = activity.gameId;
        orientation.orientation = AppHelper.getOrientation();
        RequestHelper.getSplash(orientation, new ResponseHandler(new LoadingCallback(this)));
    }
}

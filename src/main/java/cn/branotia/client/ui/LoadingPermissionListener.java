package cn.branotia.client.ui;

import cn.branotia.u9kt.interfaces.PermissionListener;

import java.util.List;

class LoadingPermissionListener implements PermissionListener {
    final LoadingActivity activity;
    LoadingPermissionListener(LoadingActivity activity){
        this.activity=activity;
    }

    @Override
    public void onGranted() {

        activity.jumpAfterDelay();

    }

    @Override
    public void onDenied(List<String> list) {
        // The splash goes on without the permissions, so it does not stay up for good.
        activity.jumpAfterDelay();
    }

}

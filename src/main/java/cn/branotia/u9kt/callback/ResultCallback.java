package cn.branotia.u9kt.callback;

public interface ResultCallback {
    void onGid(String gid);
    void onError(String error);
}

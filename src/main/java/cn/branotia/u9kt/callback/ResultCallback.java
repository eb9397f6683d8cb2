package cn.branotia.u9kt.callback;

public interface ResultCallback {
    void onGid(String json);
    void onError(String error);
}

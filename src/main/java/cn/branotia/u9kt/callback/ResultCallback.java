/*
 * Reports an outcome as either a JSON string on success or an error message.
 */
package cn.branotia.u9kt.callback;

public interface ResultCallback {
    void onSuccess(String json);
    void onError(String error);
}

/*
 * Callback given an int type and the dialog that made the request.
 */
package cn.branotia.u9kt.interfaces;

import android.app.Dialog;

public interface ToPayForCallBack {
    public void callPay(int type, Dialog dialog);
}

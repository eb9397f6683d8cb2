/*
 * Finishes a phone binding after the server accepts it. The stored current account gets the newly
 * bound number, other screens are told through an EventBus REFRESH_BIND event, a toast confirms,
 * and the BindPhoneDialog closes.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.util.AlertUtil;

import org.greenrobot.eventbus.EventBus;

import cn.branotia.u9kt.bean.postBean.PhoneBindPost;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.sdk.base.AccountStore;

class BindPhoneCallback implements ResultCallback {
    final PhoneBindPost bindInfo;
    final BindPhoneDialog dialog;

    BindPhoneCallback(BindPhoneDialog dialog, PhoneBindPost bindInfo) {
        this.dialog = dialog;
        this.bindInfo = bindInfo;
    }

    @Override
    public void onSuccess(String message) {
        LoginRequest currentLogin = AccountStore.getCurrentAccount();
        // A "FIRST" bind stores the number entered as phone; any other bindType counts as a change
        // and stores newPhone.
        if (dialog.bindType.equals("FIRST")) {
            currentLogin.mobile = bindInfo.phone;
        } else {
            currentLogin.mobile = bindInfo.newPhone;
        }
        // Saved before the event is posted, so the stored account already holds the new number
        // when the event goes out.
        AccountStore.saveCurrentAccount(currentLogin);
        EventBus.getDefault().post(new MessageEvent(MessageType.REFRESH_BIND));
        AlertUtil.toastText("bind_success");
        dialog.dismiss();
    }

    /**
     * On error the account, the dialog and the event bus are all left untouched.
     */
    @Override
    public void onError(String errInfo) {

    }
}

/*
 * Handles a successful email-bind response for BindEmailDialog. It stores the submitted address on
 * the current account, saves the account, posts a REFRESH_BIND event and closes the dialog. Which
 * address it stores depends on the dialog's bind type.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.sdk.base.AccountStore;
import cn.branotia.u9kt.bean.postBean.EmailBindPost;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.AlertUtil;

import org.greenrobot.eventbus.EventBus;

class BindEmailCallback implements ResultCallback {
    final BindEmailDialog dialog;
    final EmailBindPost post;
    BindEmailCallback(BindEmailDialog dialog, EmailBindPost post){
        this.dialog=dialog;
        this.post=post;
    }

    @Override
    public void onSuccess(String s) {

        AlertUtil.toastText("bind_email_success");

        LoginRequest account = AccountStore.getCurrentAccount();
        // A first bind stores the only address that was entered. A change stores the new address,
        // because in change mode the old one came from the account itself.
        if (dialog.bindType.equals("FIRST"))
            account.email = post.email;
        else
            account.email = post.newEmail;

        AccountStore.saveCurrentAccount(account);
        EventBus.getDefault().post(new MessageEvent(MessageType.REFRESH_BIND));
        dialog.dismiss();

    }

    @Override
    public void onError(String s) {
    }

}

/*
 * Handles the reply to a password change. On success it writes the new password into the stored
 * current account, saves that account, shows a toast and closes the dialog.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.sdk.base.AccountStore;
import cn.branotia.u9kt.bean.postBean.PasswordChangePost;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.AlertUtil;

class ChangePwdCallback implements ResultCallback
{
    final PasswordChangePost request;
    final ChangePwdDialog dialog;

    ChangePwdCallback(ChangePwdDialog dialog, PasswordChangePost request)
    {
        this.dialog = dialog;
        this.request = request;
    }

    @Override
    public void onSuccess(String result)
    {
        LoginRequest acc = AccountStore.getCurrentAccount();
        // The value comes from the same post that was sent, so the saved password matches the one
        // submitted.
        acc.loginPwd = request.newPwd;
        AccountStore.saveAccount(acc);

        AlertUtil.toastText("pwd_change_succelss");
        dialog.dismiss();
    }

    @Override
    public void onError(String msg)
    {

    }
}

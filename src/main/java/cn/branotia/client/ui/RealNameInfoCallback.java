/*
 * Fills the CertificationDialog from a real-name lookup. A null result, or one without realName,
 * leaves the form editable and shows the submit button. Otherwise it shows the stored name and ID
 * card, locks both inputs and hides the submit button. Errors leave the dialog as it is.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.model2.RealNameInfo;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.StringUtil;

import com.google.gson.Gson;

class RealNameInfoCallback implements ResultCallback {
    final CertificationDialog dialog;

    RealNameInfoCallback(CertificationDialog certificationDialog) {
        this.dialog = certificationDialog;
    }

    @Override
    public void onError(String json) {
    }

    @Override
    public void onSuccess(String json) {
        RealNameInfo realNameInfo = new Gson().fromJson(json, RealNameInfo.class);
        if (realNameInfo == null || StringUtil.isEmpty(realNameInfo.realName)) {
            this.dialog.submitButton.setVisibility(View.VISIBLE);
            return;
        }
        this.dialog.submitButton.setVisibility(View.GONE);
        this.dialog.nameInput.setText(realNameInfo.realName);
        this.dialog.idCardInput.setText(realNameInfo.idCard);
        this.dialog.nameInput.setEnabled(false);
        this.dialog.idCardInput.setEnabled(false);
    }
}

/*
 * When the real-name submission succeeds, it shows real_name_success, locks the name and ID card
 * inputs, hides the submit button and closes the CertificationDialog. A failure changes nothing.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.AlertUtil;

class RealNameSubmitCallback implements ResultCallback {
    final CertificationDialog dialog;

    RealNameSubmitCallback(CertificationDialog certificationDialog) {
        this.dialog = certificationDialog;
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onSuccess(String msg) {
        AlertUtil.toastText("real_name_success");
        dialog.nameInput.setEnabled(false);
        dialog.idCardInput.setEnabled(false);
        dialog.submitButton.setVisibility(View.GONE);
        dialog.dismiss();
    }
}

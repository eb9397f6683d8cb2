/*
 * On click, replaces the text on the forget page's code button with a fresh CodeUtil code. That
 * text is what ForgetSubmitClick compares against.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.CodeUtil;

class ForgetCodeRefreshClick implements View.OnClickListener {

    private final ForgetPasswordView forgetPage;

    ForgetCodeRefreshClick(ForgetPasswordView forgetPage) {

        this.forgetPage = forgetPage;
    }

    @Override
    public void onClick(View view) {
        forgetPage.getCodeButton.setText(CodeUtil.createCode());
    }
}

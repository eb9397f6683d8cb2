/*
 * Switches ForgetPwdView between phone and email recovery when a tab is chosen. Index 0 shows the
 * phone layout, hides the email one and sets changeType to PHONE. Any other index does the reverse
 * and sets EMAIL. If the account lacks that binding, a toast is shown, but the switch still
 * happens. onStartTabSelected does nothing.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.bean.postBean.AccountChangePost;
import cn.branotia.widget.customview.NavigationTabStrip;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.StringUtil;

class ResetPwdTabSelectListener implements NavigationTabStrip.TabSelectListener {

    private final ForgetPwdView dialog;

    ResetPwdTabSelectListener(ForgetPwdView dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onEndTabSelected(String title, int index) {
        if (index == 0) {
            if (StringUtil.isEmpty(dialog.accountInfo.phone)) {
                AlertUtil.toastText("no_bind_phone");
            }
            dialog.phoneLayout.setVisibility(View.VISIBLE);
            dialog.emailLayout.setVisibility(View.GONE);
            dialog.changeType = AccountChangePost.PHONE;
        } else {
            if (StringUtil.isEmpty(dialog.accountInfo.email)) {
                AlertUtil.toastText("no_bind_email");
            }
            dialog.emailLayout.setVisibility(View.VISIBLE);
            dialog.phoneLayout.setVisibility(View.GONE);
            dialog.changeType = AccountChangePost.EMAIL;
        }
    }

    @Override
    public void onStartTabSelected(String title, int index) {

    }
}

/*
 * Switches LoginDialog between account-and-password login and phone-and-code login when a tab
 * finishes being selected.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.bean.postBean.LoginPost;
import cn.branotia.widget.customview.NavigationTabStrip;

class TabSelectListener implements NavigationTabStrip.TabSelectListener {
    final LoginDialog owner;

    TabSelectListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onEndTabSelected(String title, int index) {
        // Every tab change resets hasSavedLogin to false, even when the same mode is picked again.
        owner.hasSavedLogin = false;
        // Index 0 means account login; every other index means phone login.
        if (index == 0) {
            owner.loginType = LoginPost.NORMAL;
            owner.accountLayout.setVisibility(View.VISIBLE);
            owner.phoneLayout.setVisibility(View.GONE);
        } else {
            owner.loginType = LoginPost.VERIFYCODE;
            owner.accountLayout.setVisibility(View.GONE);
            owner.phoneLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartTabSelected(String title, int index) {

    }
}

/*
 * Switches RegisterDialog between account and phone registration when a tab is chosen. Position 0
 * selects RegisterPost.NORMAL and shows only the account layout. Any other position selects
 * VERIFYCODE and shows only the phone layout. Only the end-of-selection callback acts; the start
 * callback is empty.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.bean.postBean.RegisterPost;
import cn.branotia.widget.customview.NavigationTabStrip;

class TabModeListener implements NavigationTabStrip.TabSelectListener {
    final RegisterDialog dialog;
    TabModeListener(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onEndTabSelected(String title, int position) {

        if (position == 0) {
            dialog.registerType = RegisterPost.NORMAL;
            dialog.accountLayout.setVisibility(View.VISIBLE);
            dialog.phoneLayout.setVisibility(View.GONE);
        } else {
            dialog.registerType= RegisterPost.VERIFYCODE;
            dialog.accountLayout.setVisibility(View.GONE);
            dialog.phoneLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStartTabSelected(String title, int index) {

    }

}

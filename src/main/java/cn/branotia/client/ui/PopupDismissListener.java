/*
 * When LoginDialog's popup closes, it sets arrowDown back to true and the history button's image
 * to arrow_white_down, so the flag and the icon stay in step.
 */
package cn.branotia.client.ui;

import android.widget.PopupWindow;

import cn.branotia.u9kt.util.ViewUtil;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginDialog dialog;
    PopupDismissListener(LoginDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onDismiss() {

        dialog.arrowDown=true;
        dialog.historyButton.setImageResource(ViewUtil.getMipmapId(dialog.activity, "arrow_white_down"));

    }

}

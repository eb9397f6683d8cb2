/*
 * Opens and closes the login dialog's history popup from the arrow button, with owner.arrowDown as
 * the closed flag.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.ViewUtil;

class ToggleArrowClickListener implements View.OnClickListener {
    final LoginDialog owner;

    ToggleArrowClickListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Opening clears the flag, shows the up arrow and the popup. Closing sets the flag again
        // and dismisses the popup only if one was created.
        if (owner.arrowDown) {
            owner.arrowDown = false;
            owner.historyButton.setImageResource(ViewUtil.getMipmapId(owner.activity, "arrow_white_up"));
            owner.showHistoryPopup();
        } else {
            owner.arrowDown = true;
            if (owner.historyPopup != null) {
                owner.historyPopup.dismiss();
            }
        }
    }
}

/*
 * Opens the privacy text stored in LoginPrefs in a WebDialog over the register dialog's activity.
 * The stored text is decoded and passed through ContentUtil.parseUrl first, and it defaults to an
 * empty string when nothing is stored.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.ContentUtil;
import cn.branotia.u9kt.util.LoginPrefs;
import cn.branotia.u9kt.util.TextUtil;

class DialogPrivacyClick implements View.OnClickListener {
    final RegisterDialog dialog;
    DialogPrivacyClick(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        String userPrivacy = LoginPrefs.getString(LoginPrefs.privacy, "", dialog.activity);
        userPrivacy = ContentUtil.parseUrl(TextUtil.decodeContent(userPrivacy));
        new WebDialog(dialog.activity, userPrivacy, false).show();

    }

}

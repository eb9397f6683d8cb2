/*
 * Opens the user agreement stored in LoginPrefs in a WebDialog over the register dialog's
 * activity. The stored text is decoded and passed through ContentUtil.parseUrl first, and it
 * defaults to an empty string when nothing is stored.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.ContentUtil;
import cn.branotia.u9kt.util.LoginPrefs;
import cn.branotia.u9kt.util.TextUtil;

class DialogAgreementClick implements View.OnClickListener {
    final RegisterDialog dialog;
    DialogAgreementClick(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        String userAgreement = LoginPrefs.getString(LoginPrefs.userAgreement, "", dialog.activity);
        userAgreement = ContentUtil.parseUrl(TextUtil.decodeContent(userAgreement));
        new WebDialog(dialog.activity, userAgreement, false).show();

    }

}

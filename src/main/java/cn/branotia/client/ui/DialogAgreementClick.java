package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.LoginPrefs;
import cn.branotia.u9kt.util.TextConverter;
import cn.branotia.u9kt.util.ValueDecoder;

class DialogAgreementClick implements View.OnClickListener {
    final RegisterDialog dialog;
    DialogAgreementClick(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        String userAgreement = LoginPrefs.getString(LoginPrefs.userAgreement, "", dialog.activity);
        userAgreement = TextConverter.toText(ValueDecoder.decode(userAgreement));
        new WebDialog(dialog.activity, userAgreement, false).show();

    }

}

/*
 * Opens a chat with the number that LoginPrefs holds, from the forget page. The number, empty if
 * none is stored, is appended to a chat link that is started with ACTION_VIEW. If starting the
 * activity throws, for example when no app handles the link, the stack trace is printed and a
 * toast is shown.
 */
package cn.branotia.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.LoginPrefs;

class ForgetQqServiceClick implements View.OnClickListener {

    private final ForgetPasswordView forgetPage;

    ForgetQqServiceClick(ForgetPasswordView forgetPage) {

        this.forgetPage = forgetPage;
    }

    @Override
    public void onClick(View view) {
        String qqNumber=LoginPrefs.getString(LoginPrefs.qqUser,"",forgetPage.activity);
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
            forgetPage.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            AlertUtil.toastText("check_qq_instal");
        }

    }
}

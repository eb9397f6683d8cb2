/*
 * Opens a QQ chat with the account number stored in LoginPrefs.
 */
package cn.branotia.client.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.LoginPrefs;

final class QqChatClickListener implements View.OnClickListener {
    final Context context;

    QqChatClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {


        // Defaults to empty, and the link is still built and launched, with an empty uin.
        String qqUser = LoginPrefs.getString(LoginPrefs.qqUser, "",
                context);

        // startActivity throws when no app handles the mqqwpa scheme; the catch turns that into
        // the check_qq_instal toast.
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqUser;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AlertUtil.toastText("check_qq_instal");
        }

    }
}

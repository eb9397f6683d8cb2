package cn.branotia.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.LoginPrefs;

class QqContactClickListener implements View.OnClickListener {
    final MineFragment fragment;

    QqContactClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When no QQ number is stored, the default passed here is used.
        String qq = LoginPrefs.getString(LoginPrefs.qqUser, "", this.fragment.activity);
        // If no app handles the mqqwpa scheme, startActivity throws and the user is asked to check
        // the QQ install.
        try {
            String url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", qq);
            this.fragment.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            AlertUtil.toastText("check_qq_instal");
        }
    }
}

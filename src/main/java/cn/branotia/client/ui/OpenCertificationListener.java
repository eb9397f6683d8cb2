/*
 * Click handler on MineFragment that creates a new CertificationDialog for the fragment's activity
 * and shows it, once per click.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.LoginPrefs;

class OpenCertificationListener implements View.OnClickListener
{
    final MineFragment fragment;

    OpenCertificationListener(MineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        LoginPrefs.getInt(LoginPrefs.realNameAuthType, 0, fragment.activity);
        new CertificationDialog(fragment.activity).show();
    }
}

package cn.branotia.client.ui;

import android.view.View;

class OpenPageListener implements View.OnClickListener
{
    final MineFragment fragment;

    OpenPageListener(MineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // This opens the phone binding dialog, whatever the class name suggests.
        new BindPhoneDialog(fragment.activity).show();
    }
}

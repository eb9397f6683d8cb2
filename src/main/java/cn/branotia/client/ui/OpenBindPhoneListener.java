package cn.branotia.client.ui;

import android.view.View;

class OpenBindPhoneListener implements View.OnClickListener
{
    final MineFragment fragment;

    OpenBindPhoneListener(MineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Each click creates and shows a new phone binding dialog.
        new BindPhoneDialog(fragment.activity).show();
    }
}

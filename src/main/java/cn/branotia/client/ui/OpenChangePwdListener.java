/*
 * Click handler that opens a newly built ChangePwdDialog for the fragment's activity on every
 * click.
 */
package cn.branotia.client.ui;

import android.view.View;

class OpenChangePwdListener implements View.OnClickListener
{
    final MineFragment fragment;

    OpenChangePwdListener(MineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        new ChangePwdDialog(fragment.activity).show();
    }
}

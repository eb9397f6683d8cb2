/*
 * Click handler that builds a new BindEmailDialog for the fragment's activity and shows it; each
 * click makes a fresh dialog.
 */
package cn.branotia.client.ui;

import android.view.View;

class OpenBindEmailListener implements View.OnClickListener
{
    final MineFragment fragment;

    OpenBindEmailListener(MineFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        new BindEmailDialog(fragment.activity).show();
    }
}

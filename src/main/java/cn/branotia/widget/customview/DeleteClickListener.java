/*
 * Handles the delete icon for one account row. A click opens a confirmation dialog on the
 * adapter's activity. Only DeleteConfirmListener, which is given this listener, removes the
 * account once the user confirms.
 */
package cn.branotia.widget.customview;

import android.view.View;

import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.client.ui.DialogFactory;

class DeleteClickListener implements View.OnClickListener
{
    final LoginRequest account;
    
    final AccountListAdapter adapter;
    
    DeleteClickListener(AccountListAdapter adapter, LoginRequest item)
    {
        this.adapter = adapter;
        this.account = item;
    }
    
    @Override
    public void onClick(View v)
    {
        DialogFactory.createTipDialog(adapter.activity, "确认删除该条账号信息?", new DeleteConfirmListener(this))
                .show();
    }
}

/*
 * Carries out a confirmed deletion: the account leaves both the adapter's list and AccountStore,
 * the dialog closes, and the list redraws.
 */
package cn.branotia.widget.customview;

import android.app.Dialog;

import cn.branotia.u9kt.sdk.base.AccountStore;
import cn.branotia.client.ui.DialogFactory;

class DeleteConfirmListener implements DialogFactory.DialogConfirmListener
{
    final DeleteClickListener owner;
    
    DeleteConfirmListener(DeleteClickListener ownerIn)
    {
        owner = ownerIn;
    }
    
    @Override
    public void onConfirm(Dialog dialog)
    {
        //确认删除
        owner.adapter.accounts.remove(owner.account);
        AccountStore.removeAccount(owner.account);
        dialog.dismiss();
        // With seven accounts, deleting one still leaves five rows shown, and the account that was
        // sixth now appears fifth.
        owner.adapter.notifyDataSetChanged();
    }
}

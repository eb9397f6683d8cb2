/*
 * Turns a row click in the account popup into a callback with the account at that position, then
 * dismisses the popup. Positions match list indexes because the popup and its adapter share one
 * accounts list.
 */
package cn.branotia.widget.customview;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener
{
    final AccountPopupWindow.OnItemSelectListener listener;
    
    final AccountPopupWindow popup;
    
    PopupItemClickListener(AccountPopupWindow popup, AccountPopupWindow.OnItemSelectListener listener)
    {
        this.popup = popup;
        this.listener = listener;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        if (popup.accounts != null)
        {
            listener.onItemSelected(popup.accounts.get(position));
        }
        popup.dismiss();
    }
}

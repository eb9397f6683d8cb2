package cn.branotia.widget.customview;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final XListView listView;
    
    RefreshClickListener(XListView owner)
    {
        listView = owner;
    }
    
    @Override
    public void onClick(View v)
    {
        // Each click calls refresh on the owning list.
        listView.refresh();
    }
}

package cn.branotia.widget.customview;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener
{
    final XListView listView;
    
    LoadMoreClickListener(XListView owner)
    {
        listView = owner;
    }
    
    @Override
    public void onClick(View v)
    {
        // Each click asks the owning list to load more.
        listView.startLoadMore();
    }
}

/*
 * Records the height of the XListView's contentView into contentHeight once layout has happened.
 * It then unregisters itself so later layout passes leave the value alone.
 */
package cn.branotia.widget.customview;

import android.view.ViewTreeObserver;

class HeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final XListView listView;
    
    HeightLayoutListener(XListView owner)
    {
        listView = owner;
    }
    
    @Override
    public void onGlobalLayout()
    {
        listView.contentHeight = listView.contentView.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

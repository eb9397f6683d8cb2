/*
 * Row click listener fixed to one ActivityItem and its adapter. Each click builds a new
 * ShakyDetailDialog from the adapter's activity and that item, and shows it.
 */
package cn.branotia.u9kt.ui.adapter;

import android.view.View;

import cn.branotia.u9kt.model2.ActivityPage.ActivityItem;
import cn.branotia.client.ui.ShakyDetailDialog;

class OpenActivityDetailListener implements View.OnClickListener
{
    final MoveAboutAdapter adapter;
    /**
     * The item is final, so a row that shows a different item needs a new listener.
     */
    final ActivityItem item;

    OpenActivityDetailListener(MoveAboutAdapter adapter, ActivityItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the detail dialog for this item on the adapter's activity.
        new ShakyDetailDialog(adapter.activity, item).show();
    }
}

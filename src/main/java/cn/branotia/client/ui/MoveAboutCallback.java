/*
 * Parses a page of activity items and feeds it into MoveAboutFragment's list state. The fragment's
 * pageNo decides the path: page 1 replaces the adapter items, and later pages are appended.
 * totalPages is updated from each reply. On error both list indicators stop, and a failed later
 * page number is stepped back.
 */
package cn.branotia.client.ui;

import android.view.LayoutInflater;
import android.view.View;

import cn.branotia.u9kt.model2.ActivityPage;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;

import com.google.gson.Gson;

class MoveAboutCallback implements ResultCallback
{
    final MoveAboutFragment fragment;

    MoveAboutCallback(MoveAboutFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result)
    {
        Gson gson = new Gson();
        ActivityPage page = gson.fromJson(result, ActivityPage.class);

        if (page != null)
        {
            fragment.totalPages = page.pages;

            if (fragment.pageNo == 1)
            {
                fragment.listView.stopRefresh();
                fragment.adapter.setItems(page.list);
            } else if (StringUtil.isEmptyList(page.list))
            {
                fragment.listView.showNoMore();
            } else
            {
                fragment.listView.stopLoadMore();
                fragment.adapter.addItems(page.list);
            }

            // The no-data header is added only while the list holds exactly one header. After
            // adding it the count is 2, so later empty replies with total 0 add no second copy.
            if (page.total == 0 && fragment.listView.getHeaderViewsCount() == 1)
            {
                View view = LayoutInflater.from(fragment.activity).inflate(ViewUtil.getLayoutRs(fragment.activity, "xlistview_no_data"), null);
                fragment.listView.addHeaderView(view);
            }
        } else
        {
            // No parsed page: both indicators stop and a toast reports no more data.
            fragment.listView.stopLoadMore();
            fragment.listView.stopRefresh();
            AlertUtil.toastChartText("暂无更多数据");
        }
    }

    @Override
    public void onError(String msg)
    {
        // Both indicators are stopped on error, so neither a refresh nor a load-more spinner is
        // left running. A failed later page is asked for again by the next load-more.
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        // Page 1 is never decremented, so pageNo does not drop below 1 when it starts there.
        if (fragment.pageNo > 1) {
            fragment.pageNo--;
        }
    }
}

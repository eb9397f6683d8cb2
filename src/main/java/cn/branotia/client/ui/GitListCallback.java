/*
 * Applies one page of gift-list results to GitFragment. Page 1 replaces the adapter's list and
 * ends the refresh. Later pages are appended, or end with a no-more marker when empty. A total of
 * 0 adds a no-data header. A null parse stops both indicators and shows a toast.
 */
package cn.branotia.client.ui;

import android.view.LayoutInflater;
import android.view.View;

import cn.branotia.u9kt.model2.GiftCardPage;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;

import com.google.gson.Gson;

class GitListCallback implements ResultCallback {
    final GitFragment fragment;
    GitListCallback(GitFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String jsonStr) {
        GiftCardPage page = new Gson().fromJson(jsonStr, GiftCardPage.class);
        if (page != null) {
            fragment.totalPages = page.pages;
            if (fragment.pageNo == 1) {
                fragment.listView.stopRefresh();
                fragment.adapter.setGifts(page.list);
            } else {
                if (!StringUtil.isEmptyList(page.list)) {
                    fragment.listView.stopLoadMore();
                    fragment.adapter.addGifts(page.list);
                } else {
                    fragment.listView.showNoMore();
                }
            }
            // The header is added only while the header count is 1; once the no-data view is in,
            // the count is 2, so later empty replies add no second copy.
            if (0 == page.total && fragment.listView.getHeaderViewsCount() == 1) {
                View view = LayoutInflater.from(fragment.activity).inflate(ViewUtil.getLayoutRs
                        (fragment.activity,"xlistview_no_data"), null);
                fragment.listView.addHeaderView(view);
            }
        } else {
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            AlertUtil.toastChartText("暂无更多数据");
        }
    }

    @Override
    public void onError(String errorInfo) {
        // Both indicators are stopped because the reply does not say whether a refresh or a
        // load-more was running. A failed later page is asked for again by the next load-more.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        // pageNo never drops below 1: a failed page 3 sets it back to 2, and a failed page 1
        // leaves it at 1.
        if (fragment.pageNo > 1) {
            fragment.pageNo--;
        }
    }
}

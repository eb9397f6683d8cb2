/*
 * Applies a MyGiftView page reply to that dialog. A parsed reply sets totalPages. For page 1 it
 * stops the refresh, shows noDataTip only when the list is empty and replaces the adapter's items.
 * Later pages append their items, or show no-more when empty. A null parse result, which Gson
 * gives for an empty body, stops both list animations and shows a toast.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.model2.GiftCardPage;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.StringUtil;

import com.google.gson.Gson;

class PageDataCallback implements ResultCallback {
    private final MyGiftView owner;

    PageDataCallback(MyGiftView owner) {

        this.owner = owner;
    }

    @Override
    public void onSuccess(String param) {
        Gson gson = new Gson();
        GiftCardPage pageResult = gson.fromJson(param, GiftCardPage.class);
        if (pageResult != null) {
            // This is stored before any other step, so the next loadPage can stop once pageNo
            // passes it.
            owner.totalPages = pageResult.pages;
            if (owner.pageNo == 1) {
                owner.listView.stopRefresh();
                if (StringUtil.isEmptyList(pageResult.list)) {
                    owner.noDataTip.setVisibility(View.VISIBLE);
                } else {
                    owner.noDataTip.setVisibility(View.GONE);
                }
                owner.adapter.setGifts(pageResult.list);
            } else {
                // An empty later page leaves the adapter untouched and does not stop the load-more
                // spinner through stopLoadMore.
                if (StringUtil.isEmptyList(pageResult.list)) {
                    owner.listView.showNoMore();
                } else {
                    owner.listView.stopLoadMore();
                    owner.adapter.addGifts(pageResult.list);
                }
            }
        } else {
            owner.listView.stopRefresh();
            owner.listView.stopLoadMore();
            AlertUtil.toastChartText("暂无更多数据");
        }
    }

    @Override
    public void onError(String error) {
        // Both are stopped because the failed request may have been a refresh or a load-more. A
        // failed later page is asked for again by the next load-more.
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
        if (owner.pageNo > 1) {
            owner.pageNo--;
        }
    }
}

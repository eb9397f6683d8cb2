/*
 * Extends ListView with pull-to-refresh and load-more. A drag at the top of the list resizes a
 * zero-height header by half the finger's travel. Releasing past contentHeight sets refreshing,
 * calls onRefresh and keeps the header at contentHeight until stopRefresh collapses it. Load-more
 * goes through startLoadMore, either when a scroll comes to rest with the last item visible or
 * when the footer is clicked. The refreshing, loading and noMore flags gate each other, and
 * showNoMore blocks further loads until the next refresh clears noMore.
 */
package cn.branotia.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新, 滑到底部(或点击footer)加载更多的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final int STATE_NORMAL = -1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_NO_DATA = 3;

    private ListViewListener listViewListener;
    private LinearLayout headerView;
    TextView contentView;
    /**
     * Header height a release must exceed to start a refresh, and the height the header holds
     * while refreshing; at zero, any nonzero pull starts a refresh.
     */
    int contentHeight;
    private XListViewFooter footerView;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;
    /**
     * -1 marks that no gesture is being tracked; a move that arrives without a down takes its own
     * Y as the start, so its first delta is 0.
     */
    private float lastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // header: 高度随下拉变化, 里面的提示文字高度固定, 松手时高出它就刷新
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM);
        headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setText("下拉刷新");
        headerView.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (50 * getResources().getDisplayMetrics().density)));
        addHeaderView(headerView);
        footerView = new XListViewFooter(context);
        footerView.hideContent();
        addFooterView(footerView);
        getViewTreeObserver().addOnGlobalLayoutListener(new HeightLayoutListener(this));
        // The list is its own scroll listener; setting another one from outside would stop
        // scroll-triggered loading.
        setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Re-enabling shows the no-data state again if showNoMore ran earlier and no refresh has
        // cleared it since.
        if (enable) {
            footerView.showContent();
            footerView.setState(noMore ? STATE_NO_DATA : STATE_NORMAL);
            footerView.setOnClickListener(new LoadMoreClickListener(this));
        } else {
            footerView.hideContent();
            footerView.setOnClickListener(null);
        }
    }

    public void setXListViewListener(ListViewListener listener) {
        listViewListener = listener;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        // Does nothing unless a load is running, so it cannot overwrite the no-data footer set by
        // showNoMore, which clears loading.
        if (loading) {
            loading = false;
            footerView.setState(STATE_NORMAL);
        }
    }

    public void showNoMore() {
        loading = false;
        noMore = true;
        footerView.setState(STATE_NO_DATA);
    }

    /**
     * 加载更多, 正在刷新时不加载
     */
    void startLoadMore() {
        if (pullLoadEnable && !loading && !noMore && !refreshing) {
            loading = true;
            footerView.setState(STATE_LOADING);
            if (listViewListener != null) {
                listViewListener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
        if (!refreshing) {
            contentView.setText(height > contentHeight ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerView.getLayoutParams().height;
                // Pulling only happens with the header row in view; deltaY > 0 starts a pull, and
                // height > 0 lets an upward move shrink a header that is already pulled open.
                if (pullRefreshEnable && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    // Half the finger travel, floored at 0: dragging 290px down grows the header
                    // by 145px.
                    setHeaderHeight(Math.max(0, height + (int) (deltaY / 2)));
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                int pulled = headerView.getLayoutParams().height;
                // A refresh clears noMore and resets the footer so load-more can run again on the
                // new data.
                if (pullRefreshEnable && !refreshing && pulled > contentHeight) {
                    refreshing = true;
                    noMore = false;
                    if (pullLoadEnable) {
                        footerView.setState(STATE_NORMAL);
                    }
                    contentView.setText("正在刷新...");
                    if (listViewListener != null) {
                        listViewListener.onRefresh();
                    }
                }
                if (pulled > 0) {
                    setHeaderHeight(refreshing ? contentHeight : 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑动后停在最后一项时加载更多; 一屏放得下的列表点击footer加载
        if (scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            // Reached only with the pull header scrolled off, which is why a list that fits on one
            // screen needs the footer click; the last position counted is the footer, added after
            // the adapter's rows.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Called on the UI thread from touch and scroll handling. The owner ends each request with
     * stopRefresh, stopLoadMore or showNoMore; a refresh left unfinished blocks both refreshes and
     * loads, and a load left unfinished blocks further loads.
     */
    public interface ListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}

/*
 * Dialog that lists gifts from queryMyGift in a pull-to-refresh list, ten per page. initView binds
 * views by name, makes this class the XListView listener and loads page 1 at once. onRefresh and
 * onLoadMore set pageNo and call loadPage. Each reply goes to PageDataCallback, which writes
 * totalPages and fills the adapter and noDataTip, and steps pageNo back on error. An OTHER_LOGIN
 * event closes the dialog.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.bean.postBean.PageRequest;
import cn.branotia.widget.customview.XListView;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.ui.adapter.MyGiftAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MyGiftView extends BaseDialog implements XListView.ListViewListener {
    /**
     * Passed to the adapter constructor.
     */
    private Activity activity;

    public MyGiftView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    XListView listView;
    MyGiftAdapter adapter;
    TextView noDataTip;
    private ImageView backButton;

    /**
     * PageDataCallback treats pageNo 1 as a refresh that replaces the list.
     */
    int pageNo = 1;
    /**
     * PageDataCallback writes the page count from each parsed reply into this field, and it is 0
     * until the first reply.
     */
    int totalPages;

    private void loadPage() {
        // Skips the request once pageNo passes totalPages. A totalPages of 0 means no reply has
        // arrived yet, and page 1 always loads. With totalPages 3 and pageNo 4, no request is
        // sent.
        if (totalPages != 0 && pageNo != 1 && pageNo > totalPages) {
            listView.showNoMore();
            listView.stopRefresh();
            return;
        }
        PageRequest param = new PageRequest();
        param.pageNo = pageNo;
        param.pageSize = 10;
        ResultCallback callback = new PageDataCallback(this);
        ResponseHandler responseHandler = new ResponseHandler(callback);
        RequestHelper.queryMyGift(param, responseHandler);
    }


    @Override
    public void initView() {
        super.initView();
        backButton = getView("mBack");
        listView = getView("mListView");
        noDataTip = getView("mNoDataTip");
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new MyGiftAdapter(activity);
        listView.setAdapter(adapter);
        // This runs after listView, noDataTip and adapter are set, because the callback uses all
        // three.
        loadPage();
        backButton.setOnClickListener(new CloseNoticeListener(this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent message) {
        // Other event types are ignored. Dismissal runs on the main thread, as the subscription
        // asks.
        if (message.type == MessageType.OTHER_LOGIN) {
            dismiss();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // If this page's request fails, PageDataCallback lowers pageNo by one again.
        pageNo++;
        loadPage();
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_act_mygift";
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_act_mygift";
    }
}

/*
 * Detail view for one gift, built by BaseDialog from a portrait or landscape layout name. initView
 * fills the texts from the item and sets the claim button to one of three states. claimGift sends
 * the draw request, and GiftClaimCallback later changes the same button through the
 * package-visible fields. The dialog closes itself when an OTHER_LOGIN event arrives on the main
 * thread.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.bean.postBean.GiftPost;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.model2.GiftCardPage;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.util.ViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class GiftDetailDialog extends BaseDialog {
    private TextView mGiftName;
    private TextView mGiftContent;
    private TextView mGiftTime;
    private TextView mGiftStatus;
    /**
     * Package-visible because GiftClaimCallback switches it to the claimed state.
     */
    TextView mGiftGet;
    private ImageView mBack;
    TextView mTopTitle;
    /**
     * Used for resource lookups and as the context of the gift success dialog.
     */
    Activity activity;
    GiftCardPage.GiftCardItem data;

    public GiftDetailDialog(Activity activity, GiftCardPage.GiftCardItem data) {
        super(activity);
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void initView() {
        super.initView();
        mGiftName = getView("mGiftName");
        mGiftContent = getView("mGiftContent");
        mGiftTime = getView("mGiftTime");
        mGiftStatus = getView("mGiftStatus");
        mGiftGet = getView("mGiftGet");
        mBack = getView("mBack");
        mTopTitle = getView("mTopTitle");
        mTopTitle.setText("礼包详情");
        // With a null item, the texts keep their layout defaults, but both listeners are still
        // attached.
        if (data != null) {
            mGiftName.setText(data.giftName);
            mGiftContent.setText(data.giftDesc);
            mGiftTime.setText(data.effectTime);
            mGiftStatus.setText(data.useState);
            // received takes priority: a received gift shows as claimed even when unclaimedNum is
            // positive. Otherwise an unclaimedNum of 3 enables the button, while 0 or any negative
            // count shows it disabled as all taken.
            if (data.received) {
                mGiftGet.setEnabled(false);
                mGiftGet.setBackgroundResource(ViewUtil.getDrawableRs(activity, "get_not_gift_bg"));
                mGiftGet.setText("已领取");
            } else {
                if (data.unclaimedNum > 0) {
                    mGiftGet.setEnabled(true);
                    mGiftGet.setBackgroundResource(ViewUtil.getDrawableRs(activity, "login_bt_bg"));
                    mGiftGet.setText("领取礼包");
                } else {
                    mGiftGet.setEnabled(false);
                    mGiftGet.setBackgroundResource(ViewUtil.getDrawableRs(activity, "get_not_gift_bg"));
                    mGiftGet.setText("已领完");
                }
            }
        }
        mGiftGet.setOnClickListener(new GiftClaimClickListener(this));
        mBack.setOnClickListener(new DismissOnClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == MessageType.OTHER_LOGIN) {
            dismiss();
        }
    }

    /**
     * The same post goes to the callback so that its giftNo can be sent with the refresh event
     * after success.
     */
    final void claimGift(long giftId) {
        GiftPost post = new GiftPost();
        post.giftNo = giftId;
        RequestHelper.drawGift(post,
                new ResponseHandler(new GiftClaimCallback(this, post)));
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_activity_gift_detail";
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_activity_gift_detail";
    }
}

/*
 * Checks under Robolectric that WXPayEntryActivity, once set up, shows exactly one TextView
 * holding the pending-payment text. It then stays open when handed a new intent and starts
 * finishing once onResp receives a PayResp.
 */
package cn.branotia.u9kt.wxapi;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryJobTest {

    @Test
    public void opensWithItsLayoutAndFinishesOnWeChatResponse() {
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        WXPayEntryActivity activity = controller.get();
        ArrayList<android.view.View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the
        // string, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, "支付结果处理中…", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0) instanceof TextView);
        // Delivering a new intent alone must not close the activity.
        controller.newIntent(new Intent(activity, WXPayEntryActivity.class));
        assertFalse(activity.isFinishing());
        PayResp resp = new PayResp();
        resp.errCode = -2;
        // Only this response should make isFinishing turn true.
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
    }
}

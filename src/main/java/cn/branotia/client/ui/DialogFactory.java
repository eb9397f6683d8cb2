/*
 * Builds the SDK's modal dialogs. Each factory method inflates a named layout, wraps it with
 * createBaseDialog, looks up its views by id name through ViewUtil, and wires them to small
 * listener classes that keep the dialog and the caller's callback. The dialogs come back unshown,
 * so the caller must call show(), though createCheckAccountDialog starts its timer at once.
 * submitRealName checks the real-name form and sends the request, and RealNameCallback dismisses
 * the dialog on success. accountChecked is static state shared with the rest of the package.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.AccountStore;
import cn.branotia.u9kt.bean.postBean.RealNameAuthPost;
import cn.branotia.u9kt.interfaces.DialogClickListen;
import cn.branotia.u9kt.interfaces.ToPayForCallBack;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.model2.UpdateInfo;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;

public class DialogFactory {
    public static Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the root's own layout params are dropped; the window size comes from
        // createBaseDialog instead.
        View layout = inflater.inflate(ViewUtil.getLayoutRs(context, "loading_dialog"), null);
        Dialog dialog = createBaseDialog(context, layout, Gravity.CENTER, ViewUtil.getColorRs(context, "tran"), false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows a gift code; the copy button's listener receives the context, the code and the dialog,
     * and the close icon dismisses the dialog.
     */
    public static Dialog createGiftSuccessDialog(Context context, String code) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(ViewUtil.getLayoutRs(context, "dialog_get_gift_success"), null);
        Dialog dialog = createBaseDialog(context, layout, Gravity.CENTER, ViewUtil.getColorRs(context, "tran"), false);
        TextView mGiftCode = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mGiftCode"));
        TextView mCopyCode = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mCopyCode"));
        ImageView mGiftClose = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mGiftClose"));
        mGiftCode.setText(code);
        mCopyCode.setOnClickListener(new CopyGiftCodeListener(context, code, dialog));
        mGiftClose.setOnClickListener(new DialogDismissListener(dialog));
        return dialog;
    }


    /**
     * Real-name form. With forceAuth the back icon is removed and the skip link hidden, and the
     * dialog is made non-cancelable, so neither the back key nor an outside touch closes it.
     */
    public static Dialog createAuthUserDialog(Context context,
                                         boolean forceAuth, DialogClickListen listen) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ViewUtil.getLayoutRs(context, "dialog_auth_user"), null);
        Dialog dialog = createBaseDialog(context, view, Gravity.CENTER,
                ViewUtil.getColorRs(context, "tran"), false);
        EditText mCfUserName = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mCfUserName"));
        EditText mCfUserAccount = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mCfUserAccount"));
        ImageView mBack = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mBack"));
        TextView mDontTip = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mDontTip"));
        TextView mSubmit = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mSubmit"));
        // Focus starts in the name field, the first field submitRealName checks.
        mCfUserName.requestFocus();
        if (forceAuth) {
            //强制实名制
            mBack.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the link's space in the layout, so the other views
            // keep their places.
            mDontTip.setVisibility(View.INVISIBLE);
        } else {
            //不强制实名制，可取消
            mBack.setVisibility(View.VISIBLE);
            mDontTip.setVisibility(View.VISIBLE);
        }
        // Cancelable is the reverse of forceAuth; outside touches stay off in both cases because
        // createBaseDialog was given false.
        dialog.setCancelable(!forceAuth);
        mSubmit.setOnClickListener(new InputDialogConfirmListener(mCfUserName, mCfUserAccount, dialog, listen));
        mBack.setOnClickListener(new DialogCancelListener(listen, dialog));
        mDontTip.setOnClickListener(new SaveAndCloseListener(context, listen, dialog));
        // Each dismissal, whatever closed the dialog, ends in one listen.clickDialog call.
        dialog.setOnDismissListener(new AuthDismissListener(listen));
        return dialog;
    }

    /**
     * Callback for single-action dialogs; it receives the dialog, which the exit dialog's confirm
     * button does not close on its own.
     */
    public interface DialogConfirmListener {
        void onConfirm(Dialog dialog);
    }



    /**
     * Checks the name first, then the card number; on the first empty one it shows that field's
     * toast and sends nothing, so an empty name with a filled card number toasts only the name
     * prompt. Otherwise both values go into a RealNameAuthPost, and the reply goes to
     * RealNameCallback, which may receive a null dialog or listen.
     */
    final static void submitRealName(Dialog dialog, String name, String cardNo, DialogClickListen listen) {
        if (StringUtil.isEmpty(name)) {
            AlertUtil.toastText("please_input_real_name");
            return;
        } else {
            if (StringUtil.isEmpty(cardNo)) {
                AlertUtil.toastText("please_input_card_no");
                return;
            }
        }
        RealNameAuthPost request = new RealNameAuthPost();
        request.idCard = cardNo;
        request.realName = name;
        RequestHelper.authIdentity(request,
                new ResponseHandler(new RealNameCallback(dialog, listen)));
    }


    /**
     * Two-way callback for the account-check dialog; both handlers receive the dialog.
     */
    public interface DialogActionListener {
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }

    /**
     * Exit prompt: confirm goes to the listener without closing the dialog, and cancel only
     * dismisses it.
     */
    public static Dialog createExitGameDialog(Context context, DialogConfirmListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(ViewUtil.getLayoutRs(context, "dialog_exit_game"), null);
        Dialog dialog = createBaseDialog(context, layout, Gravity.CENTER, ViewUtil.getColorRs(context, "tran"), false);
        TextView mCommit = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mCommit"));
        TextView mCancel = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mCancel"));
        mCommit.setOnClickListener(new ExitCommitListener(listener, dialog));
        mCancel.setOnClickListener(new CancelClickListener(dialog));
        return dialog;
    }

    public static Dialog createTipDialog(Context context, String content, DialogConfirmListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(ViewUtil.getLayoutRs(context, "dialog_tip"), null);
        Dialog dialog = createBaseDialog(context, layout, Gravity.CENTER, ViewUtil.getColorRs(context, "tran"), false);
        TextView mCommit = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mCommit"));
        TextView mContentTV = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mContentTV"));
        TextView mCancel = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mCancel"));
        // If content is empty, the layout's own text stays.
        if (!StringUtil.isEmpty(content)) {
            mContentTV.setText(content);
        }
        mCommit.setOnClickListener(new ConfirmDialogClick(listener, dialog));
        mCancel.setOnClickListener(new DismissDialogClick(dialog));
        return dialog;
    }


    /**
     * Static flag shared with the package's classes; each createCheckAccountDialog call sets it
     * back to false before building the dialog.
     */
    static boolean accountChecked = false;
    /**
     * 快速登录确认框
     */
    public static Dialog createCheckAccountDialog(Context context, DialogActionListener listener) {
        accountChecked = false;
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(ViewUtil.getLayoutRs(context, "dialog_check_account"), null);
        Dialog dialog = createBaseDialog(context, layout, Gravity.CENTER,
                ViewUtil.getColorRs(context, "tran"), false);
        TextView mAccountTv = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mAccountTv"));
        TextView mCheckAccount = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mCheckAccount"));
        // The stored current account may be null, and then the account text keeps its layout
        // value.
        LoginRequest request = AccountStore.getCurrentAccount();
        if (request != null) {
            mAccountTv.setText(request.loginName);
        }
        // The countdown gets 2 * 1000L = 2000 ms and a 1000 ms step and is started right away,
        // before the caller shows the dialog; the click handler gets the same timer instance along
        // with the listener and the dialog.
        CountDownTimer timer = new CountDownLoginTimer(2 * 1000L,
                1000L, mCheckAccount, listener, dialog);

        timer.start();
        mCheckAccount.setOnClickListener(new CountDownCancelClick(listener, dialog, timer));
        return dialog;
    }

    /**
     * Update prompt; it needs an Activity. With forceUpdate the close icon is hidden, the cancel
     * button is removed and the back key is ignored.
     */
    public static Dialog createVersionDialog(Activity context, UpdateInfo update) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(ViewUtil.getLayoutRs(context, "dialog_check_version"), null);
        Dialog dialog = createBaseDialog(context, layout, Gravity.CENTER,
                ViewUtil.getColorRs(context, "tran"), false);

        TextView mVersionCode = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mVersionCode"));
        ImageView mVersionClose = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mVersionClose"));
        TextView mCancelUpdate = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mCancelUpdate"));
        TextView mMustUpdate = ViewUtil.getView(layout, ViewUtil.getIdRs(context, "mMustUpdate"));
        // update must be non-null, since gameVersion and forceUpdate are read from it directly.
        mVersionCode.setText(update.gameVersion);
        if (update.forceUpdate) {
            mVersionClose.setVisibility(View.INVISIBLE);
            mCancelUpdate.setVisibility(View.GONE);
        } else {
            mVersionClose.setVisibility(View.VISIBLE);
            mCancelUpdate.setVisibility(View.VISIBLE);
        }
        dialog.setCancelable(!update.forceUpdate);
        mMustUpdate.setOnClickListener(new UpdateClick(context, update, dialog));
        mCancelUpdate.setOnClickListener(new CancelDialogClick(dialog));
        mVersionClose.setOnClickListener(new HideDialogClick(dialog));
        return dialog;
    }


    /**
     * totalFen is the price in fen. The product name is shown, WeChat starts selected, and each
     * pay row's handler gets both checkboxes.
     */
    public static Dialog createPayDialog(Context context, String productName,
                        int goodCount, int totalFen, ToPayForCallBack toPayForCallBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ViewUtil.getLayoutRs(context, "dialog_payfor"), null);
        Dialog dialog = createBaseDialog(context, view, Gravity.CENTER,
                ViewUtil.getColorRs(context, "tran"), false);
        TextView mOnline = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mOnline"));
        ImageView mPayForClose = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mPayForClose"));
        TextView mPayForName = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mPayForName"));
        TextView mPayForPrice = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mPayForPrice"));
        RelativeLayout mWechatPayLay = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mWechatPayLay"));
        CheckBox mWechatCheck = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mWechatCheck"));
        RelativeLayout mAliPayLay = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mAliPayLay"));
        CheckBox mAlipayCheck = ViewUtil.getView(view, ViewUtil.getIdRs(context, "mAlipayCheck"));
        TextView mPayForCommit =
                ViewUtil.getView(view, ViewUtil.getIdRs(context, "mPayForCommit"));
        //默认选中微信支付
        mWechatCheck.setChecked(true);
        // The price line divides totalFen by 100 in integer math, so 1999 fen is shown as ¥ 19元.
        mPayForName.setText(productName);
        //总价多少钱
        mPayForPrice.setText("¥ " + (totalFen / 100) + "元");
        //微信支付点击
        mWechatPayLay.setOnClickListener(new CheckBoxToggleClick(mWechatCheck, mAlipayCheck));
        //支付宝支付
        mAliPayLay.setOnClickListener(new AlipayCheckToggleClick(mAlipayCheck, mWechatCheck));
        //取消支付
        mPayForClose.setOnClickListener(new CloseDialogClick(dialog));
        // Commit gets the pay callback, the dialog and both checkboxes; the online link gets only
        // the context.
        mPayForCommit.setOnClickListener(new PayOptionClickListener(toPayForCallBack, mWechatCheck, dialog, mAlipayCheck));
        mOnline.setOnClickListener(new QqChatClickListener(context));
        return dialog;
    }

    /**
     * Common window setup. The no-title feature is requested before setContentView, because
     * Android requires window features to be set before content is added. The window is made full
     * width and as tall as its content, placed by gravity, and given backgroundRes as its
     * background. cancelable controls only whether an outside touch closes the dialog, not the
     * back key. Every caller here passes center gravity, the transparent color and false.
     */
    private static Dialog createBaseDialog(Context context, View view,
                                    int gravity, int backgroundRes, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height =WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(gravity);
        dialogWindow.setBackgroundDrawableResource(backgroundRes);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}

/*
 * Lazily created singleton facade that the game calls for version checks, initialisation, login,
 * logout, payment, role level, entering the game and the floating gift icon. Most methods fill a
 * post object and hand it to RequestHelper, wrapped in a ResponseHandler around a per-call
 * callback that holds this helper, so results arrive asynchronously through those callbacks. Other
 * methods open dialogs whose listeners call back into loginOut or loginWithStoredAccount. Login
 * decisions read AccountStore's current account and account list. The context field is taken from
 * AppHelper when the instance is created, so AppHelper.setApplication must run before the first
 * getInstance.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.branotia.u9kt.bean.postBean.EnterGameData;
import cn.branotia.u9kt.bean.postBean.GameInfoPost;
import cn.branotia.u9kt.bean.postBean.LoginPost;
import cn.branotia.u9kt.bean.postBean.OrderPost;
import cn.branotia.u9kt.bean.postBean.RoleLevelPost;
import cn.branotia.u9kt.bean.postBean.ServerRolePost;
import cn.branotia.u9kt.net.HashUtil;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.widget.customview.ActivityHolder;
import cn.branotia.u9kt.customview.floatview.FloatWindowManager;
import cn.branotia.u9kt.interfaces.EnterGameResultListen;
import cn.branotia.u9kt.interfaces.InitGameSuccess;
import cn.branotia.u9kt.interfaces.LoadingFinishListen;
import cn.branotia.u9kt.interfaces.LoginOutResultListen;
import cn.branotia.u9kt.interfaces.LoginSuccessListen;
import cn.branotia.u9kt.interfaces.PayForResultCallBack;
import cn.branotia.u9kt.interfaces.RoleLevelListen;
import cn.branotia.u9kt.model.SdkInfo;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.client.ui.DialogFactory;
import cn.branotia.client.ui.LoadingActivity;
import cn.branotia.client.ui.LoginDialog;
import cn.branotia.client.ui.SdkHomeActivitySdk;
import cn.branotia.client.ui.WebDialog;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.LoginPrefs;
import cn.branotia.u9kt.util.NetworkUtil;
import cn.branotia.u9kt.util.StringUtil;

import com.google.gson.Gson;

/**
 * SDK助手类
 * 功能：作为SDK的门面类，提供游戏初始化、登录、支付、角色等级等功能的统一接口
 * 实现步骤：
 * 1. 提供单例访问
 * 2. 封装请求和回调处理
 * 3. 管理登录状态和账号信息
 */
public class SdkHelper {
    static SdkHelper instance;    //单例
    int lastPayType;
    public String lastOrderId;
    /**
     * Evaluated once when the singleton is created; LoginResponseCallback reads stored preferences
     * through it.
     */
    Context context = AppHelper.getInstance().getContext();

    private SdkHelper() {
    }

    /**
     * 获取SDK助手类的单例实例，首次调用时创建
     */
    public static SdkHelper getInstance() {
        // Created without locking on first use; later calls return the same instance.
        if (instance == null) {
            instance = new SdkHelper();
        }

        return instance;
    }

    /**
     * 检查版本
     * 功能：以游戏ID、游戏版本和名称组装请求，查询更新信息
     */
    public void checkVersion(Activity activity, String gameId, String gameVersion, String serverName) {
        GameInfoPost gameInfoPost = new GameInfoPost();

        // The fields are filled directly from the arguments, with no check for empty values.
        gameInfoPost.g = gameId;
        gameInfoPost.gv = gameVersion;
        gameInfoPost.sn = serverName;

        // UpdateCheckCallback receives the activity so it can act on the update information in
        // that screen.
        RequestHelper.getUpdateInfo(gameInfoPost, new ResponseHandler(new UpdateCheckCallback(this, activity)));
    }

    public void clearCurrentLoginUser() {
        // Clears all stored account data through AccountStore, which includes what
        // getCurrentAccount returns to the login paths below.
        AccountStore.clearAll();
    }

    /**
     * 启动游戏
     * 实现步骤：
     *   1. 初始化SDK资源
     *   2. 读取本地保存的游戏信息和渠道信息
     *   3. 填入网络类型、运营商类型、用户ID、版本和渠道ID
     *   4. 发送初始化请求
     */
    public void initGame(Activity activity, InitGameSuccess initGameSuccess) {
        // Resource loading starts before the stored-info checks, so it runs even when no request
        // is sent afterwards.
        initSdk(activity);

        // With no stored game info or source info (their assets or manifest entries missing) no
        // request is sent and initGameSuccess is never called, as in initGame(InitGameSuccess).
        String gameInfo = LoginPrefs.getString(LoginPrefs.gameInfo, "", AppHelper.getInstance().getApplication());
        if (StringUtil.isEmpty(gameInfo)) {
            return;
        }
        OrderPost initInfo = new Gson().fromJson(gameInfo, OrderPost.class);

        // 网络类型和运营商类型
        initInfo.nw = NetworkUtil.getNetworkType(activity);
        initInfo.no = String.valueOf(NetworkUtil.getCarrierType(activity));

        // 渠道信息
        String sdkInfoStr = LoginPrefs.getString(LoginPrefs.sourceInfo, "", AppHelper.getInstance().getApplication());
        SdkInfo sdkInfo = new Gson().fromJson(sdkInfoStr, SdkInfo.class);
        if (sdkInfo == null) {
            return;
        }
        // These channel values overwrite any cu, gv and sid parsed from the stored game info; for
        // example gv becomes the channel's version.
        initInfo.cu = sdkInfo.userId;
        initInfo.gv = sdkInfo.version;
        initInfo.sid = sdkInfo.sourceId;

        // InitCallback receives both parsed objects, so the response is handled against the exact
        // values that were sent.
        RequestHelper.initSdk(initInfo, new ResponseHandler(new InitCallback(this, initInfo, sdkInfo, initGameSuccess, activity)));
    }

    /**
     * 登出方法
     * 功能：退出当前登录账号，并通知监听器登出结果
     * 实现步骤：
     *   1. 检测当前是否存在登录用户
     *   2. 如果不存在登录用户，直接通知监听器
     *   3. 如果存在登录用户，发送登出请求到服务器
     *
     * @param loginOutResultListen 登出结果监听器
     */
    public void loginOut(LoginOutResultListen loginOutResultListen) {
        // 检测当前是否存在登录用户
        LoginRequest currentAccount = AccountStore.getCurrentAccount();

        // 不存在登录用户时直接通知监听器，不发请求
        if (currentAccount == null) {
            // Called synchronously, with no network request, when nobody is logged in.
            loginOutResultListen.loginOutResult();
            return;
        }
        // LogoutCallback receives the listener and reports the logout result to it once the server
        // responds.
        RequestHelper.logout(new ResponseHandler(new LogoutCallback(this, loginOutResultListen)));
    }

    /**
     * 显示当前账号的登录确认对话框
     * 实现步骤：
     *   1. 创建登录确认对话框（DialogFactory.createCheckAccountDialog）
     *   2. 为对话框设置回调（LoginDialogCallback）
     *   3. 显示对话框
     */
    public void logint(Activity activity, LoginSuccessListen loginSuccessListen) {
        // Confirm on this dialog logs out the current account first if the session is marked
        // logged in, and then opens the login dialog; cancel logs in again with the stored
        // account.
        Dialog dialog = DialogFactory.createCheckAccountDialog(activity, new LoginDialogCallback(this, activity, loginSuccessListen));
        dialog.show();
    }

    public void openLoadingActivity(Activity activity, String orientation, LoadingFinishListen loadingFinishListen) {
        LoadingActivity.start(activity, orientation, loadingFinishListen);
    }

    /**
     * 打开登录界面
     * 实现步骤：
     * 1. 没有账号列表且无当前账号时，快速注册
     * 2. 有账号列表但无当前账号时，显示登录对话框
     * 3. 有当前账号时，显示登录确认对话框
     */
    public void openLoginAct(Activity act, LoginSuccessListen loginSuccessListen) {
        // The three branches below cover every combination: empty list with no current account
        // registers, a non-empty list with no current account opens LoginDialog, and any current
        // account opens the confirm dialog whatever the list holds.
        LoginRequest currentAccount = AccountStore.getCurrentAccount();
        if (StringUtil.isEmptyList(AccountStore.getAccountList()) && currentAccount == null) {
            //账号列表是空的
            startRegister(act, loginSuccessListen);
        } else if (currentAccount == null && !StringUtil.isEmptyList(AccountStore.getAccountList())) {
            LoginDialog loginDialog = new LoginDialog(act, loginSuccessListen);
            loginDialog.show();
        } else if (currentAccount != null) {
            logint(act, loginSuccessListen);
        }
    }

    public void openMainView(Activity act) {
        SdkHomeActivitySdk homeDialog = new SdkHomeActivitySdk(act);
        homeDialog.show();
    }

    /**
     * 用户注册，发起快速注册请求
     */
    public void openRegister(Activity act, LoginSuccessListen loginSuccessListen) {
        startRegister(act, loginSuccessListen);
    }

    public void openUrl(Activity act, String url, boolean needHideButton) {
        WebDialog webDialog = new WebDialog(act, url, needHideButton);
        webDialog.show();
    }

    /**
     * 支付
     * 实现步骤：
     * 1. 订单号为空或金额为0时不处理
     * 2. 未登录时提示登录
     * 3. 显示支付对话框，由 PayRequestCallback 发起支付请求
     *
     * @param activity             当前Activity上下文
     * @param orderId              游戏订单号
     * @param productName          商品名称
     * @param money                商品价格（元）
     * @param totalFen             支付金额（分）
     * @param gameExt              游戏透传参数
     * @param payForResultCallBack 支付结果回调监听器
     */
    public void payForOrder(Activity activity, String orderId, String productName, int money, int totalFen, String gameExt, PayForResultCallBack payForResultCallBack) {
        // Returns silently, with no callback, when orderId is empty or money is 0. totalFen is not
        // checked, so for example money 6 with totalFen 0 still shows the dialog.
        if (StringUtil.isEmpty(orderId) || money == 0) {
            return;
        }
        LoginRequest currentAccount = AccountStore.getCurrentAccount();
        if (currentAccount != null) {
            // The dialog displays the name and both amounts; PayRequestCallback keeps the same
            // values to build the pay request on confirmation.
            Dialog payDialog = DialogFactory.createPayDialog(activity, productName, money, totalFen, new PayRequestCallback(this, orderId, totalFen, money, gameExt, productName, activity, payForResultCallBack));
            payDialog.show();
        } else {
            // Without a current account only a toast is shown, and payForResultCallBack is never
            // invoked.
            AlertUtil.toastText("please_login");
        }
    }

    /**
     * 角色等级更新
     * 功能：发送角色等级更新请求
     */
    public void roleLevelUpdate(long level, RoleLevelListen roleLevelListen) {
        RoleLevelPost rolePost = new RoleLevelPost();
        rolePost.rl = level;
        // The post carries only the level; RoleLevelCallback relays the server result to
        // roleLevelListen.
        RequestHelper.roleLevel(rolePost, new ResponseHandler(new RoleLevelCallback(this, roleLevelListen)));
    }

    /**
     * 显示礼包悬浮图标
     */
    public void showGiftIcon(Activity activity) {
        // Records the activity in ActivityHolder before the float window is shown for it.
        ActivityHolder.setActivity(activity);
        FloatWindowManager.showFloat(activity);
    }

    /**
     * 显示退出登录确认对话框，确认后退出登录
     */
    public void showLoginOutTip(Activity activity, LoginOutResultListen loginOutResultListen) {
        DialogFactory.createExitGameDialog(activity, new LoginOutConfirmListener(this, loginOutResultListen)).show();
    }

    /**
     * 进入游戏
     * 功能：向服务器报送进入游戏相关信息
     */
    public void enterGame(Activity activity, EnterGameData enterGameData, EnterGameResultListen enterGameResultListen) {
        RequestHelper.enterGame(enterGameData, new ResponseHandler(new EnterGameResultCallback(this, enterGameResultListen, activity, enterGameData)));
    }

    /**
     * 隐藏礼包悬浮图标
     */
    public void hideGiftIcon() {
        // Passes true to the float window's hide call.
        FloatWindowManager.hideFloat(true);
    }

    /**
     * 初始化SDK资源
     *
     * @param activity 当前Activity上下文
     */
    private void initSdk(Activity activity) {
        ResourceLoader.startLoad(activity);
    }

    /**
     * 发送设备激活请求
     */
    void initGameWithData(ServerRolePost serverInfo, InitGameSuccess initGameSuccess) {
        // Package-private variant that sends a device-activation request; AltInitSuccessCallback
        // reports to initGameSuccess.
        RequestHelper.deviceActive(serverInfo, new ResponseHandler(new AltInitSuccessCallback(this, initGameSuccess)));
    }

    /**
     * 快速注册
     *
     * @param loginSuccessListen 登录成功监听器
     */
    private void startRegister(Activity activity, LoginSuccessListen loginSuccessListen) {
        // Registration needs no post data; LoginInitCallback receives the activity and listener to
        // finish the login flow from the registration result.
        RequestHelper.fastRegister(new ResponseHandler(new LoginInitCallback(this, activity, loginSuccessListen)));
    }

    /**
     * Called from the account-confirm dialog's cancel button. It rebuilds a login request from the
     * current stored account, or opens LoginDialog when there is none.
     */
    final void loginWithStoredAccount(Dialog dialog, LoginSuccessListen loginSuccessListen, Activity activity) {
        LoginPost loginPost = new LoginPost();
        LoginRequest currentAccount = AccountStore.getCurrentAccount();
        if (currentAccount == null) {
            // 显示登录对话框
            new LoginDialog(activity, loginSuccessListen).show();
            return;
        }

        String account = currentAccount.loginName;
        // 根据登录类型设置loginType和账号字段
        String loginType = currentAccount.loginType;
        // Mapping of the stored type: NORMAL is sent as PHONE with userPhone when
        // StringUtil.isPhoneNumber accepts the name, otherwise as NORMAL with userName; VERIFYCODE
        // is sent as PHONE; PHONE stays PHONE. Any other type is sent as an empty type with
        // neither field set.
        if (loginType.equals(LoginPost.NORMAL)) {
            if (StringUtil.isPhoneNumber(account)) {
                loginType = LoginPost.PHONE;
                loginPost.userPhone = account;
            } else {
                loginType = LoginPost.NORMAL;
                loginPost.userName = account;
            }
        } else if (loginType.equals(LoginPost.VERIFYCODE)) {
            loginType = LoginPost.PHONE;
            loginPost.userPhone = account;
        } else if (loginType.equals(LoginPost.PHONE)) {
            loginPost.userPhone = account;
        } else {
            loginType = "";
        }
        loginPost.loginType = loginType;

        // 长度不超过31位的密码先做哈希处理
        String password = currentAccount.loginPwd;
        boolean needHash = password.length() <= 31;
        if (needHash) {
            // For example an 8-character stored password is hashed here, while a 32-character one
            // skips this branch and is sent unchanged.
            password = HashUtil.hash(password);
        }
        loginPost.userPwd = password;

        // 发起登录请求
        RequestHelper.login(loginPost, new ResponseHandler(new LoginResponseCallback(this, dialog, activity, loginSuccessListen)));
    }

    /**
     * 使用本地保存的游戏信息发送初始化请求，没有保存的信息时不处理
     */
    public void initGame(InitGameSuccess initGameSuccess) {
        // Unlike the Activity overload, this one loads no resources, adds no network, carrier or
        // channel fields, and replies through InitSuccessCallback.
        String gameInfo = LoginPrefs.getString(LoginPrefs.gameInfo, "", AppHelper.getInstance().getApplication());
        if (StringUtil.isEmpty(gameInfo)) {
            return;
        }
        RequestHelper.initSdk(new Gson().fromJson(gameInfo, OrderPost.class), new ResponseHandler(new InitSuccessCallback(this, initGameSuccess)));
    }
}

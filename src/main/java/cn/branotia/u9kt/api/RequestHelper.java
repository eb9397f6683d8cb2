/*
 * Wraps each backend endpoint in a static method that builds the call from the shared HttpClient
 * singleton's ApiService and passes it to HttpClient.subscribe. The request therefore runs on an
 * IO thread, and the caller's observer hears back on the Android main thread. Each method returns
 * at once; the raw ResponseBody arrives later through onNext, or a failure through onError.
 * Request beans go through the encrypting JSON converter and the header and gid interceptors set
 * up in HttpClient. initSdk has to complete before later requests can carry a gid header.
 * getOrderInfo is the only method that switches the shared client to the payment base URL and
 * back.
 */
package cn.branotia.u9kt.api;

import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.bean.postBean.ActivityPost;
import cn.branotia.u9kt.bean.postBean.AccountChangePost;
import cn.branotia.u9kt.bean.postBean.EmailBindPost;
import cn.branotia.u9kt.bean.postBean.EmailPost;
import cn.branotia.u9kt.bean.postBean.EnterGameData;
import cn.branotia.u9kt.bean.postBean.GameInfoPost;
import cn.branotia.u9kt.bean.postBean.GiftPost;
import cn.branotia.u9kt.bean.postBean.LoginPost;
import cn.branotia.u9kt.bean.postBean.OrderPost;
import cn.branotia.u9kt.bean.postBean.OrientationPost;
import cn.branotia.u9kt.bean.postBean.PageRequest;
import cn.branotia.u9kt.bean.postBean.PaymentPost;
import cn.branotia.u9kt.bean.postBean.PasswordChangePost;
import cn.branotia.u9kt.bean.postBean.PhoneBindPost;
import cn.branotia.u9kt.bean.postBean.PhoneTypePost;
import cn.branotia.u9kt.bean.postBean.RealNameAuthPost;
import cn.branotia.u9kt.bean.postBean.RegisterPost;
import cn.branotia.u9kt.bean.postBean.RoleLevelPost;
import cn.branotia.u9kt.bean.postBean.ServerRolePost;
import cn.branotia.u9kt.bean.postBean.UserNamePost;
import cn.branotia.u9kt.callback.HttpClient;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

/**
 * All methods are static and keep no state of their own; the only shared state is the HttpClient
 * singleton and the base URL it currently holds.
 */
public class RequestHelper {

    public static void initSdk(OrderPost data, DisposableObserver<ResponseBody> observer) {
        // Posts to sdk/init.do. GidInterceptor matches that path and stores the gid response
        // header in AppConfig, and from then on HeaderInterceptor adds it to every request.
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().initSdk(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 发送手机验证
     */
    public static void sendSms(PhoneTypePost data, DisposableObserver<ResponseBody> observer) {
        // sendSms posts to sms/sendSms.do, while sendLoginSms below uses sms/login/sendSms.do.
        // Both take a PhoneTypePost, so picking the wrong helper sends the same bean to the other
        // endpoint without any type error.
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().sendSms(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 注销
     */
    public static void logout(DisposableObserver<ResponseBody> observer) {
        // Sends no request bean; the call still passes through HeaderInterceptor and the signature
        // step like every other request.
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().logout();
        HttpClient.getInstance().subscribe(observable, observer);
    }

    /**
     * 设备激活
     */
    public static void deviceActive(ServerRolePost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().deviceActive(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 发送邮箱验证码登录
     */
    public static void sendLoginEmailCode(EmailPost data, DisposableObserver<ResponseBody> observer) {
        // sendLoginEmailCode and sendEmailCode both take an EmailPost and differ only in path,
        // email/login/sendCode.do versus email/sendCode.do.
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().sendLoginEmailCode(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }

    /**
     * 查询我的礼包
     */
    public static void queryMyGift(PageRequest data, DisposableObserver<ResponseBody> observer) {
        // queryMyGift, queryActivity and queryList all take a PageRequest; only the endpoint
        // decides which list is queried.
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().queryMyGift(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 获取闪屏
     */
    public static void getSplash(OrientationPost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().getSplash(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 查询活动列表
     */
    public static void queryActivity(PageRequest data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().queryActivity(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 获取游戏更新
     */
    public static void getUpdateInfo(GameInfoPost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().getUpdateInfo(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 获取认证信息
     */
    public static void getAuth(DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().getAuth();
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 登录
     */
    public static void login(LoginPost data, DisposableObserver<ResponseBody> observer) {
        // Nothing here records the login result; updating AppConfig.loggedIn or userToken is left
        // to whoever handles the response in the observer.
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().login(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 发送邮箱验证码
     */
    public static void sendEmailCode(EmailPost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().sendEmailCode(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 发送登录短信验证码
     */
    public static void sendLoginSms(PhoneTypePost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().sendLoginSms(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 注册
     */
    public static void register(RegisterPost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().register(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 快速注册
     */
    public static void fastRegister(DisposableObserver<ResponseBody> observer) {
        // Takes no bean at all, unlike register, which sends a RegisterPost.
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().fastRegister();
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 进入游戏
     */
    public static void enterGame(EnterGameData data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().enterGame(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 获取用户信息
     */
    public static void getUserInfo(UserNamePost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().getUserInfo(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 修改密码
     */
    public static void changePwdByOld(AccountChangePost data, DisposableObserver<ResponseBody> observer) {
        // changePwdByOld and changePwd below post to the same user/changePwd.do path with
        // different bean types (AccountChangePost versus PasswordChangePost), so only the
        // serialized fields differ between the two calls.
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().changePwdByOld(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 查询活动详情
     */
    public static void activityDetail(ActivityPost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().activityDetail(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 查询礼包列表
     */
    public static void queryList(PageRequest data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().queryList(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 领取礼包
     */
    public static void drawGift(GiftPost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().drawGift(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 获取订单信息（临时切换到支付地址）
     */
    public static void getOrderInfo(PaymentPost data, DisposableObserver<ResponseBody> observer) {
        // Rebuilds the singleton's Retrofit and ApiService on the payment base URL. getApi on the
        // next line must run after this so the order call is built against payUrl.
        HttpClient.getInstance().setBaseUrl(AppConfig.payUrl);

        // The observable comes from the pay-URL service, so the request it issues keeps that base
        // URL even though the service is swapped back below before the request runs on the IO
        // thread.
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().getOrderInfo(data);
        HttpClient.getInstance().subscribe(observable, observer);

        // Restores AppConfig.apiUrl rather than whatever base URL was set before, so later helpers
        // always reach the main API after an order lookup.
        HttpClient.getInstance().setBaseUrl(AppConfig.apiUrl);
    }


    /**
     * 实名认证
     */
    public static void authIdentity(RealNameAuthPost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().authIdentity(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 修改密码
     */
    public static void changePwd(PasswordChangePost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().changePwd(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 绑定手机
     */
    public static void bindPhone(PhoneBindPost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().bindPhone(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }

    /**
     * 绑定邮箱
     */
    public static void bindEmail(EmailBindPost data, DisposableObserver<ResponseBody> observer) {
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().bindEmail(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }


    /**
     * 角色升级
     */
    public static void roleLevel(RoleLevelPost data, DisposableObserver<ResponseBody> observer){
        Observable<ResponseBody> observable = HttpClient.getInstance().getApi().roleLevel(data);
        HttpClient.getInstance().subscribe(observable, observer);
    }
}

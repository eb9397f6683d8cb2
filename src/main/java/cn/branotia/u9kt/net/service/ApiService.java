/*
 * Declares every backend call as a Retrofit POST. Each relative path is resolved against the base
 * URL of the Retrofit instance that created the service: AppConfig.apiUrl, or AppConfig.payUrl
 * while RequestHelper.getOrderInfo has it swapped in. JsonConverterFactory serializes and encrypts
 * each @Body bean. Each method returns an Observable of the raw ResponseBody that sends nothing
 * until HttpClient.subscribe subscribes to it.
 */
package cn.branotia.u9kt.net.service;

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

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("user/getAuth.do")
    Observable<ResponseBody> getAuth();

    @POST("game/enterGame.do")
    Observable<ResponseBody> enterGame(@Body EnterGameData data);

    @POST("user/bindEmail.do")
    Observable<ResponseBody> bindEmail(@Body EmailBindPost data);

    @POST("user/bindPhone.do")
    Observable<ResponseBody> bindPhone(@Body PhoneBindPost data);

    @POST("user/authIdentity.do")
    Observable<ResponseBody> authIdentity(@Body RealNameAuthPost data);

    @POST("user/changePwd.do")
    Observable<ResponseBody> changePwd(@Body PasswordChangePost data);

    @POST("sdk/getUpdateInfo.do")
    Observable<ResponseBody> getUpdateInfo(@Body GameInfoPost data);

    @POST("stat/deviceActive.do")
    Observable<ResponseBody> deviceActive(@Body ServerRolePost data);

    @POST("email/sendCode.do")
    Observable<ResponseBody> sendEmailCode(@Body EmailPost data);

    @POST("user/getUserInfo.do")
    Observable<ResponseBody> getUserInfo(@Body UserNamePost data);

    /**
     * GidInterceptor looks for this exact path text in the request URL to capture the gid response
     * header, so renaming it stops the gid from being stored.
     */
    @POST("sdk/init.do")
    Observable<ResponseBody> initSdk(@Body OrderPost data);

    @POST("gift/drawGift.do")
    Observable<ResponseBody> drawGift(@Body GiftPost data);

    @POST("login/login.do")
    Observable<ResponseBody> login(@Body LoginPost data);

    @POST("gift/queryMyGift.do")
    Observable<ResponseBody> queryMyGift(@Body PageRequest data);

    /**
     * Reaches the payment host only because RequestHelper.getOrderInfo swaps the base URL before
     * calling it; through the default service it would go to the API host.
     */
    @POST("order/getOrderInfo.do")
    Observable<ResponseBody> getOrderInfo(@Body PaymentPost data);

    @POST("register/register.do")
    Observable<ResponseBody> register(@Body RegisterPost data);

    /**
     * Shares the user/changePwd.do path with changePwd but sends an AccountChangePost instead of a
     * PasswordChangePost.
     */
    @POST("user/changePwd.do")
    Observable<ResponseBody> changePwdByOld(@Body AccountChangePost data);

    @POST("game/roleLevel.do")
    Observable<ResponseBody> roleLevel(@Body RoleLevelPost data);

    @POST("activity/activityDetail.do")
    Observable<ResponseBody> activityDetail(@Body ActivityPost data);

    /**
     * Separate from sms/sendSms.do below, although both take a PhoneTypePost; the two email
     * sendCode paths follow the same pattern.
     */
    @POST("sms/login/sendSms.do")
    Observable<ResponseBody> sendLoginSms(@Body PhoneTypePost data);

    @POST("splash/getSplash.do")
    Observable<ResponseBody> getSplash(@Body OrientationPost data);

    @POST("login/loginOut.do")
    Observable<ResponseBody> logout();

    @POST("email/login/sendCode.do")
    Observable<ResponseBody> sendLoginEmailCode(@Body EmailPost data);

    @POST("gift/queryList.do")
    Observable<ResponseBody> queryList(@Body PageRequest data);

    @POST("sms/sendSms.do")
    Observable<ResponseBody> sendSms(@Body PhoneTypePost data);

    @POST("register/fastRegister.do")
    Observable<ResponseBody> fastRegister();

    @POST("activity/queryActivity.do")
    Observable<ResponseBody> queryActivity(@Body PageRequest data);
}

/*
 * Global mutable settings shared through static fields: the gid that GidInterceptor writes and
 * HeaderInterceptor sends, the login state, and the two base URLs that HttpClient switches
 * between.
 */
package cn.branotia.u9kt.net.service;

public class AppConfig {
    public static String gid;
    public static String userToken;

    public static void setGid(String value){
        gid = value;
    }

    public static boolean loggedIn;

    public static void setLoggedIn(boolean value){
        loggedIn = value;
    }

    /**
     * API 首地址
     */
    public static String apiUrl = "https://sdk.platform.example/web-mapi/";

    /**
     * 支付首地址
     */
    public static String payUrl = "https://sdkpay.platform.example/web-trade/";
}

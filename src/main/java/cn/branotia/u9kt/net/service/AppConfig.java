package cn.branotia.u9kt.net.service;

public class AppConfig {
    public static String gid;
    public static String userToken;

    public static void setGid(String gid1){
        gid = gid1;
    }

    public static boolean debug;

    public static void setDebug(boolean debug1){
        debug = debug1;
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

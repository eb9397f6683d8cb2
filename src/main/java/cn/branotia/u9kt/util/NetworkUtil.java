/*
 * Classifies the active connection as "wifi", "2g", "3g", "3.5g" or "4g". It also maps the
 * subscriber id prefix to a carrier code and checks whether a network is usable. Each failure or
 * unmatched case gives a neutral answer instead of an exception: an empty string, CARRIER_UNKNOWN,
 * or false.
 */
package cn.branotia.u9kt.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

public class NetworkUtil {
    /**
     * 运营商代码
     */
    private static final int CARRIER_MOBILE = 1;
    /**
     * getCarrierType returns 2 for the 46001 and 46006 prefixes.
     */
    private static final int CARRIER_UNICOM = 2;
    /**
     * getCarrierType returns 3 for the 46003 and 46005 prefixes.
     */
    private static final int CARRIER_TELECOM = 3;
    /**
     * Also returned when permission is missing or there is no subscriber id.
     */
    private static final int CARRIER_UNKNOWN = 0;  //未知

    /**
     * 获取当前手机所使用的网络类型
     */
    public static String getNetworkType(Context context) {
        // The whole lookup sits inside try, so any exception, such as a SecurityException from the
        // telephony service, is swallowed and the method falls through to the empty string.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // Every type other than Wi-Fi, Ethernet included, is classified by the phone
                    // radio's network type.
                    int nType = networkInfo.getType();
                    if (nType == ConnectivityManager.TYPE_WIFI) {
                        return "wifi";
                    } else {
                        TelephonyManager telephonyManager = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            int netType = telephonyManager.getNetworkType();
                            if (netType == TelephonyManager.NETWORK_TYPE_CDMA // 电信
                                    // 2G
                                    // 网络类型
                                    || netType == TelephonyManager.NETWORK_TYPE_GPRS // 移动、联通
                                    // GPRS
                                    // 2G
                                    // 网络类型
                                    || netType == TelephonyManager.NETWORK_TYPE_EDGE // 移动、联通
                                    // EDGE
                                    // 2.75G
                                    // 网络类型
                                    || netType == TelephonyManager.NETWORK_TYPE_1xRTT // 电信
                                    // 1xRTT
                                    // 与
                                    // GRRS
                                    // 类似
                                    || netType == TelephonyManager.NETWORK_TYPE_IDEN // 摩托罗拉的
                                // 2G
                                // 网络类型
                            ) {
                                // CDMA, GPRS, EDGE, 1xRTT and iDEN are grouped as 2g.
                                return "2g";
                            } else if (netType == TelephonyManager.NETWORK_TYPE_UMTS // 移动、联通
                                    // UMTS
                                    // 3G
                                    // 网络类型
                                    || netType == TelephonyManager.NETWORK_TYPE_EVDO_0 // 电信
                                    // EVDO_0
                                    // 3G
                                    // 网络类型
                                    || netType == TelephonyManager.NETWORK_TYPE_EVDO_A // 电信
                                    // EVDO_A
                                    // 3G
                                    // 网络类型
                                    || netType == TelephonyManager.NETWORK_TYPE_EHRPD // 电信
                                    // EHRPD
                                    // 3G
                                    // 网络类型
                                    || netType == TelephonyManager.NETWORK_TYPE_EVDO_B // 电信
                                    // EVDO_B
                                    // 3G
                                    // 网络类型
                                    || netType == TelephonyManager.NETWORK_TYPE_HSPA // 联通
                                    // HSPA
                                    // 3G
                                    // 网络类型
                                    || netType == TelephonyManager.NETWORK_TYPE_HSPAP // 联通
                                // HSPAP
                            ) {
                                // UMTS, the three EVDO revisions, eHRPD, HSPA and HSPA+ are all
                                // reported as 3g.
                                return "3g";
                            } else if (netType == TelephonyManager.NETWORK_TYPE_HSUPA // 联通
                                    // HSUPA
                                    // 3.5G
                                    // 网络类型
                                    || netType == TelephonyManager.NETWORK_TYPE_HSDPA // 联通
                                // HSDPA
                                // 3.5G
                                // 网络类型
                            ) {
                                // Only HSUPA and HSDPA give "3.5g", even though HSPA and HSPA+ in
                                // the branch above give "3g".
                                return "3.5g";
                            } else if (netType == TelephonyManager.NETWORK_TYPE_LTE
                                // 4G
                            ) {
                                // Only LTE counts as 4g; any other radio code, newer ones
                                // included, falls through to the empty string.
                                return "4g";
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached when there is no connectivity service, no active network, no telephony service,
        // or an unlisted radio type, and after a caught exception.
        return "";
    }

    /**
     * 根据 IMSI 前缀判断运营商: 1 中国移动, 2 中国联通, 3 中国电信, 0 未知
     */
    public static int getCarrierType(Context context) {
        // Reading the subscriber id needs READ_PHONE_STATE; without it the method answers unknown
        // instead of calling into telephony.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return CARRIER_UNKNOWN;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The subscriber id (IMSI) starts with the mobile country and network codes, so its first
        // five digits identify the operator.
        String subscriber = telephonyManager.getSubscriberId();
        if (StringUtil.isEmpty(subscriber)) {
            return CARRIER_UNKNOWN;
        }
        // For example, "460011234567890" fails the three tests here, matches "46001" below, and
        // returns 2.
        if (subscriber.startsWith("46000") || subscriber.startsWith("46002") || subscriber.startsWith("46007")) {
            return CARRIER_MOBILE;  //中国移动  46000 46002 46007
        }
        if (subscriber.startsWith("46001") || subscriber.startsWith("46006")) {
            return CARRIER_UNICOM;  //中国联通  46001 46006
        }
        if (subscriber.startsWith("46003") || subscriber.startsWith("46005")) {
            return CARRIER_TELECOM;  //中国电信 46003 46005
        }
        return CARRIER_UNKNOWN;
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context yields false before any service lookup.
        if (context == null)
            return false;
        boolean bRet = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null)
                return false;
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // The result is true only when there is an active network and isAvailable reports true
            // for it.
            if (info != null && info.isAvailable())
                bRet = true;
        } catch (Exception e) {
        }
        // Stays false if any exception was caught above.
        return bRet;
    }
}

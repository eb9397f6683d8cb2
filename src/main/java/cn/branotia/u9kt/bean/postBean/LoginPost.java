/*
 * Login data with user name, password, verification code, phone and login type. The three static
 * strings sit alongside these fields and are not final.
 */
package cn.branotia.u9kt.bean.postBean;

public class LoginPost {

    public static String VERIFYCODE = "VERIFYCODE";
    public static String NORMAL = "NORMAL";
    public static String PHONE = "PHONE";

    public String userName;
    public String userPwd;
    public String verifyCode;
    public String loginType;
    public String userPhone;
}

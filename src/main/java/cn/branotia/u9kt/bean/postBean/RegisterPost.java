/*
 * Registration data with user name, password, phone, verification code and register type, plus two
 * static strings that are not final.
 */
package cn.branotia.u9kt.bean.postBean;

public class RegisterPost {

    public static String VERIFYCODE = "VERIFYCODE";
    public static String NORMAL = "NORMAL";
    public String userPwd;
    public String userPhone;
    public String registerType;
    public String verifyCode;
    public String userName;
}

/*
 * Plain data holder for an account change request, with a user name, change type, verification
 * code and old and new passwords.
 */
package cn.branotia.u9kt.bean.postBean;

public class AccountChangePost {

    public static String PASSWORD = "PASSWORD";
    public static String PHONE = "PHONE";
    public static String EMAIL = "EMAIL";
    public String userName;
    public String changeType;
    public String verifyCode;
    public String oldPwd;
    public String newPwd;
}

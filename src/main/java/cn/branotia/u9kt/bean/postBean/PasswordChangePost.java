/*
 * Password change data with user name, change type, verification code and both passwords.
 */
package cn.branotia.u9kt.bean.postBean;

public class PasswordChangePost {

    public String userName;
    public String changeType;
    public String verifyCode;
    public String newPwd;
    public String oldPwd;
}

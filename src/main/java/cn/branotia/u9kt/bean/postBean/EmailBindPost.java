/*
 * Email binding data with the current email, bind type, verification codes and replacement email.
 */
package cn.branotia.u9kt.bean.postBean;

public class EmailBindPost {

    public String email;
    public String bindType;
    public String verifyCode;
    public String newEmail;
    public String newVerifyCode;
}

/*
 * Phone binding data with the current phone, bind type, verification codes and replacement phone.
 */
package cn.branotia.u9kt.bean.postBean;

public class PhoneBindPost {

    public String phone;
    public String bindType;
    public String verifyCode;
    public String newPhone;
    public String newVerifyCode;
}

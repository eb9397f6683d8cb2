/*
 * Data holder pairing a phone number with a type string.
 */
package cn.branotia.u9kt.bean.postBean;

public class PhoneTypePost {

    public String phone;
    public String type;
}

/*
 * Data holder pairing an email address with a type string.
 */
package cn.branotia.u9kt.bean.postBean;

public class EmailPost {
    public String email;
    public String emailType;
}

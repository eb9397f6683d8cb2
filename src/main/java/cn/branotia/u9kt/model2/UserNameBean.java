/*
 * Wraps a single user name string in one public field.
 */
package cn.branotia.u9kt.model2;

public class UserNameBean {
    public String userName;
}

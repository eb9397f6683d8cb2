/*
 * Data holder carrying a single user name.
 */
package cn.branotia.u9kt.bean.postBean;

public class UserNamePost {

    public String userName;
}

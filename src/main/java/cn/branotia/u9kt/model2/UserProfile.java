/*
 * Serializable holder of a user's name, phone and email strings.
 */
package cn.branotia.u9kt.model2;

import java.io.Serializable;

public class UserProfile implements Serializable {

    public String userName;
    public String phone;
    public String email;
}

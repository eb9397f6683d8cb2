/*
 * Holds login status fields and the resulting user id, phone, password and binding flags.
 */
package cn.branotia.u9kt.model2;

public class LoginResult {

    public String succeed;
    public String responseTm;
    public String code;
    public String msg;

    public String userid;
    public String phone;
    public String passWord;
    public boolean is_bind_mobile;
    public int identity_type;
}

/*
 * Gathers login credentials, contact details, identity flags and status fields as public fields.
 */
package cn.branotia.u9kt.model2;

public class LoginRequest {
    public String userid;
    public String mobile;
    public String loginName;
    public String loginPwd;
    public String email;
    public String loginType;
    public String passWord;
    public String responseTm;
    public String code;
    public int identity_type;
    public boolean auth_identity;
    /**
     * String here, not boolean as in GameConfig.
     */
    public String succeed;
    public String msg;
}

/*
 * Holds a status block (succeed, code, msg, responseTm) plus account and game setting strings;
 * only succeed is boolean.
 */
package cn.branotia.u9kt.model2;

public class GameConfig {

    public boolean succeed;
    public String responseTm;
    public String code;
    public String msg;

    public String privacy_state;
    public String userName;
    public String sdk_passwd;
    public String sdk_account;
    public String register_state;
    public String csgroup;
    public String csqq;
    public String web_url;

    public String game_name;
}

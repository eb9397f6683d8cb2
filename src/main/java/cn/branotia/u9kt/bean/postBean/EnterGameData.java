/*
 * Six public string fields, stored by EnterGameResultCallback alongside the enter-game request.
 */
package cn.branotia.u9kt.bean.postBean;

public class EnterGameData {

    public String pn;
    public String rn;
    public String rl;
    public String ps;
    public String cr;
    public String dn;
}

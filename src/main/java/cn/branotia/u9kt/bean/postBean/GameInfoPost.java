/*
 * Data holder of three string fields: g, gv and sn.
 */
package cn.branotia.u9kt.bean.postBean;

public class GameInfoPost {

    public String g;
    public String gv;
    public String sn;
}

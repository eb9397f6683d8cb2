/*
 * Data holder of five string fields: g, sid, di, dn and v.
 */
package cn.branotia.u9kt.bean.postBean;

public class ServerRolePost {

    public String g;
    public String sid;
    public String di;
    public String dn;
    public String v;
}

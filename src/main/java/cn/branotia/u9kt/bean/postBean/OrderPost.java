/*
 * Data holder made up only of ten short-named string fields, from mid through no, all public.
 */
package cn.branotia.u9kt.bean.postBean;

public class OrderPost {

    public String mid;
    public String g;
    public String sid;
    public String gv;
    public String sn;
    public String cu;
    public String ra;
    public String nw;
    public String v;
    public String no;
}

/*
 * Data holder of short-named payment fields plus payType; only oa and gm are int, all the others
 * are strings.
 */
package cn.branotia.u9kt.bean.postBean;

public class PaymentPost {

    public String co;
    public String payType;
    public String ai;
    public String ssn;
    public String gp;
    public String dn;
    public String ge;
    public int oa;
    public String di;
    public int gm;
}

/*
 * Holds payment order details, all as strings including the amount.
 */
package cn.branotia.u9kt.model2;

public class PayOrder {
    public String payInfo;
    public String pay_amt;
    public String refererUrl;
    public String sdk_orderno;
    public String pay_status;
}

/*
 * Data holder for a gift request carrying one long gift number.
 */
package cn.branotia.u9kt.bean.postBean;

public class GiftPost {

    public long giftNo;
}

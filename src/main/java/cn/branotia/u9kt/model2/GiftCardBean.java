/*
 * Carries one gift card number as a string in a public field.
 */
package cn.branotia.u9kt.model2;

public class GiftCardBean {
    public String giftCardNo;
}

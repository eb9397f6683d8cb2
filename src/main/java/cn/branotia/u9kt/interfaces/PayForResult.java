/*
 * Int result codes for payment success, failure and cancel.
 */
package cn.branotia.u9kt.interfaces;

public class PayForResult {
    public static final int PAY_SUCCESS = 1001;
    public static final int PAY_FAIL = 1002;
    public static final int PAY_CANCEL = 1003;
}

package cn.branotia.u9kt.interfaces;

public interface PayForResultCallBack {
    /**
     * Reports a payment outcome as an int code, with a message and an order number.
     */
    public void payForResult(int code, String msg, String orderNo);
}

package cn.branotia.u9kt.interfaces;

public interface PayForResultCallBack {
    /**
     * Reports a payment outcome as an int code, with the game's order id and a message.
     */
    public void payForResult(int code, String orderId, String msg);
}

/*
 * Single no-argument callback; the result carries no data.
 */
package cn.branotia.u9kt.interfaces;

/**
 * 退出账号
 */
public interface LoginOutResultListen {

    public void loginOutResult();
}

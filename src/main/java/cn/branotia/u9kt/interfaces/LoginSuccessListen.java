package cn.branotia.u9kt.interfaces;

public interface LoginSuccessListen {
  /**
   * Receives the account and password as strings once login succeeds.
   */
  public void loginSuccess(String account, String password);
}

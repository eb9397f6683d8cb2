package cn.branotia.u9kt.interfaces;

public interface LoginSuccessListen {
  /**
   * Receives the user id and the session gid once login succeeds.
   */
  public void loginSuccess(String userId, String gid);
}

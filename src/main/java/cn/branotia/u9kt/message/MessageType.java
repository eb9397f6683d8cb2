/*
 * Int codes for MessageEvent.type, which subscribers compare with ==.
 */
package cn.branotia.u9kt.message;

public class MessageType {
  public static int REFRESH_GIFT = 101;

  public static int REFRESH_BIND = 102;
  public static int OTHER_LOGIN = 103;
}

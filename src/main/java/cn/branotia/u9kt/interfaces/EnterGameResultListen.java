/*
 * Callback with a single no-argument method for a successful game entry.
 */
package cn.branotia.u9kt.interfaces;

public interface EnterGameResultListen {
   public void enterGameSuccess();
}

/*
 * Callback with a single no-argument method for a dialog click.
 */
package cn.branotia.u9kt.interfaces;

public interface DialogClickListen {
    public void clickDialog();
}

/*
 * Callback with a single no-argument method for a role level result.
 */
package cn.branotia.u9kt.interfaces;

public interface RoleLevelListen {
    public void roleLevelResult();
}

/*
 * Data holder carrying one long value, rl.
 */
package cn.branotia.u9kt.bean.postBean;

public class RoleLevelPost {

    public long rl;
}

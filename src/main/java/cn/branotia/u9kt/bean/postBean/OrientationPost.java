/*
 * Data holder pairing an integer orientation value with a game id string.
 */
package cn.branotia.u9kt.bean.postBean;

public class OrientationPost {

    public int orientation;
    public String gameId;
}

/*
 * Holds two splash image strings and an integer splash time.
 */
package cn.branotia.u9kt.model2;

public class SplashInfo {

    public String img;
    public String imgUrl;
    public int splashTime;
}

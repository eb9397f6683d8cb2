/*
 * Pairs an ID card number with a real name as plain strings.
 */
package cn.branotia.u9kt.model2;

public class RealNameInfo {
    public String idCard;
    public String realName;
}

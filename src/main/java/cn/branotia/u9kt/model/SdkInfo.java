/*
 * Plain holder grouping a source id, user id and version string.
 */
package cn.branotia.u9kt.model;

public class SdkInfo {
    public String sourceId;
    public String userId;
    public String version;
}

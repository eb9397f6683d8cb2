/*
 * Wraps a single activity content string in one public field.
 */
package cn.branotia.u9kt.model2;

public class ActivityContent {
    public String activityContent;
}

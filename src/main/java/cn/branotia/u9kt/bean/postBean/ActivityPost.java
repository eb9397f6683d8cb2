/*
 * Data holder for an activity request; it carries only the numeric activity id.
 */
package cn.branotia.u9kt.bean.postBean;

public class ActivityPost {
    public long activityId;
}

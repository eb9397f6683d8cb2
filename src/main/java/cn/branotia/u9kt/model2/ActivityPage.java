/*
 * Holds one page of activity items plus paging counters as plain public fields.
 */
package cn.branotia.u9kt.model2;

import java.io.Serializable;
import java.util.List;

public class ActivityPage  {

    public int pageNum;
    public int pageSize;
    public int size;
    public int startRow;
    public int endRow;
    public int pages;
    public int total;
    public List<ActivityItem> list;

    /**
     * Static and Serializable, unlike the enclosing page, so items stand alone.
     */
    public static class ActivityItem implements Serializable{
        public long activityId;
        public String activityImg;
        public int activityType;
    }
}

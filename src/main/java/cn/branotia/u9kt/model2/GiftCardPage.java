/*
 * Holds a Serializable page of gift card items with paging counters, all as public fields.
 */
package cn.branotia.u9kt.model2;

import java.io.Serializable;
import java.util.List;

public class GiftCardPage implements Serializable {

    public List<GiftCardItem> list;
    public int pageNum;
    public int pageSize;
    public int size;
    public int startRow;
    public int endRow;
    public int pages;
    public int total;


    /**
     * Non-static inner class: each item needs an enclosing page instance, and serializing an item
     * also writes that page.
     */
    public class GiftCardItem implements Serializable {

        public long giftNo;
        public String giftName;
        public String effectTime;
        public String giftDesc;
        public String useState;
        public int unclaimedNum;
        public String giftCardNo;
        public boolean received;
    }

}

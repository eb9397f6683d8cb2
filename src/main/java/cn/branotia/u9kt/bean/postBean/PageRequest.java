/*
 * Paging input; pageNo starts at 0 unless set, and pageSize defaults to 10.
 */
package cn.branotia.u9kt.bean.postBean;

public class PageRequest {
    public int pageNo;
    public int pageSize = 10;
}

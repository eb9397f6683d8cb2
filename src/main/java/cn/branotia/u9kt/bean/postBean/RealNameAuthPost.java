package cn.branotia.u9kt.bean.postBean;

/**
 * Real-name check request body; both fields are null until set.
 */
public class RealNameAuthPost {

    /**
     * realName : 请求数据真实姓名
     * idCard : 请求数据身份证号码
     */

    public String realName;
    public String idCard;
}

/*
 * Public-field holder for one contact entry: an id, a wechatNo string, a numeric type and info
 * text.
 */
package cn.evmerix.data.data.bean.protocol;

public class WxBean {
    /**
     * "id":1,
     * "wechatNo":"wechatNo",
     * "type":1,   //1："官方",2："取消直播预约管理员",3："其他"
     * "info":"info"
     */
    
    public int id;
    public String wechatNo;
    public int type;
    public String info;
}

package cn.evmerix.data.data.bean.barrage.postBean;

/**
 * Barrage request body. The boxed fields can be left null, and Gson leaves null fields out by
 * default.
 */
public class BarragePostBean {
    /**
     * "senderId": 20,  //make 时传
     * "targetId": 21,   //接口传
     * "type": "message",   //互动:hotkey    make:message
     * "content": "content_test12",
     * "color": "#123",
     * "fontSize": 123,
     * "flashback": 1
     */
    
    public Integer senderId;
    public Integer targetId;
    public String type; //消息类型 message实现类型(message:消息,gift:礼物,showGiftSet:连送合集展示卡) message和gift用于直播间 showGiftSet用在直播订单
    public String content;
    public String color;
    public Integer fontSize;
    /**
     * This is a primitive, so it is always sent, as 0 when unset.
     */
    public int flashback;
}

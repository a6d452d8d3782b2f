package cn.evmerix.data.data.bean.barrage;

import cn.evmerix.data.data.bean.user.UserBean;

/**
 * "id": 1,
 * "createTime": 1507251340313,
 * "senderId": 1,
 * "targetId": 2,
 * "type": "Message",
 * "content": "\"content\"",
 * "color": "#ffffff",
 * "fontSize": 12,
 * "flashback": 3,
 * "ownStatus": true,
 * "sender":UserBean
 */

public class BarrageBean {
    /**
     * One barrage message. Responses use capitalised types such as Message, while
     * BarragePostBean's sample uses lowercase message.
     */
    public int id;
    /**
     * Declared long because values such as 1507251340313 exceed the int range.
     */
    public long createTime;
    public int senderId;
    public int targetId;
    
    /**
     *  Message
     *  Gift
     */
    public String type;
    
    public String content;
    public String color;
    public int fontSize;
    
    /**
     * 居中： 3
     */
    public long flashback;
    public boolean ownStatus;
    public UserBean sender;
    
}

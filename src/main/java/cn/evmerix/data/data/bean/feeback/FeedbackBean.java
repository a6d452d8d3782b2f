/*
 * Public-field holder for one feedback entry: a user, a target id, text content, a type and a
 * nested HostBean.
 */
package cn.evmerix.data.data.bean.feeback;

import cn.evmerix.data.data.bean.host.HostBean;

public class FeedbackBean {
    public int id;
    public int userId;
    /**
     * createTime is a String here, not a long as in several other beans.
     */
    public String createTime;
    
    /**
     * 反馈类型(HOST:用户反馈主播，SYSTEM:系统反馈)
     */
    public String type;
    public int targetId;
    public String content;
    public HostBean host;
}

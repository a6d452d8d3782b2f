package cn.evmerix.data.data.bean.live;

import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;

/**
 * 视频通话记录
 */
public class LiveBean {
    /**
     * 通话用户
     */
    public SocialProfileBean user;
}

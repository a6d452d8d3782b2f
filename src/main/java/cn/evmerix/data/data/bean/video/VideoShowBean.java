/*
 * Public response fields, with the owner given twice: as a UserBean and as a fuller
 * SocialProfileBean, either of which is null when the JSON omits it.
 */
package cn.evmerix.data.data.bean.video;

import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;

/**
 * 主播展示的照片或视频
 */
public class VideoShowBean {
    public int id;
    public String title;
    public String photoFull;
    public String preview;
    public String previewFull;
    public String videoFull;
    /**
     * Counts are primitive and read 0 when absent.
     */
    public int likeCount;
    public int receiveGiftCount;
    /**
     * 私密(VIP)内容
     */
    public boolean vipStatus;
    /**
     * 0:审核中 1:通过 2:未通过
     */
    public int auditStatus;
    public UserBean user;
    public SocialProfileBean userProfile;
}

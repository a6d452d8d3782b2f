/*
 * The constructor fills both fields at once; no format checks happen here.
 */
package cn.evmerix.data.data.bean.socialProfile.postBean;

/**
 * 申请主播 (实名认证)
 */
public class PostApplyAnchorBean {
    public String realName;
    public String idCardNo;

    public PostApplyAnchorBean(String realName, String idCardNo) {
        this.realName = realName;
        this.idCardNo = idCardNo;
    }
}

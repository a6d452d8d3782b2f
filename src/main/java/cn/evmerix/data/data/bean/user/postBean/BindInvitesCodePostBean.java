package cn.evmerix.data.data.bean.user.postBean;

/**
 * 绑定邀请码
 */
public class BindInvitesCodePostBean {
}

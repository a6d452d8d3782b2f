package cn.evmerix.data.data.bean.user.postBean;

/**
 * 编辑用户信息
 */
public class UserInfoEditPostBean {
}

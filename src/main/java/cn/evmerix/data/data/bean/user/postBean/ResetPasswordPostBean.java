package cn.evmerix.data.data.bean.user.postBean;

/**
 * 重置密码
 */
public class ResetPasswordPostBean {
}

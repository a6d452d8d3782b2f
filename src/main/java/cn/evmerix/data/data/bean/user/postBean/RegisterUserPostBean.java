package cn.evmerix.data.data.bean.user.postBean;

/**
 * 注册用户
 */
public class RegisterUserPostBean {
}

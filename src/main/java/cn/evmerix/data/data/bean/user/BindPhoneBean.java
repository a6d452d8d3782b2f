package cn.evmerix.data.data.bean.user;

/**
 * 绑定手机结果
 */
public class BindPhoneBean {
}

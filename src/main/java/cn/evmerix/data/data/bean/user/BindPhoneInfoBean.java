package cn.evmerix.data.data.bean.user;

/**
 * 绑定手机信息
 */
public class BindPhoneInfoBean {
}

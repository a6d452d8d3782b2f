/*
 * Body pairing a mobile number with a verification code, both set in the constructor.
 */
package cn.evmerix.data.data.bean.user.postBean;

/**
 * 绑定手机
 */
public class PostBindPhoneBean {
    public String mobile;
    public String verifyCode;

    public PostBindPhoneBean(String mobile, String verifyCode) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }
}

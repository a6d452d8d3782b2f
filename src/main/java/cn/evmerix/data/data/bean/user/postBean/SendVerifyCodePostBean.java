/*
 * One public field, filled by the constructor; nothing here checks its format.
 */
package cn.evmerix.data.data.bean.user.postBean;

/**
 * 发送验证码, receiveTarget 为手机号
 */
public class SendVerifyCodePostBean {
    public String receiveTarget;

    public SendVerifyCodePostBean(String receiveTarget) {
        this.receiveTarget = receiveTarget;
    }
}

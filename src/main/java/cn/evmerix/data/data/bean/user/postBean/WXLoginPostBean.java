/*
 * Single public token field, set through the constructor.
 */
package cn.evmerix.data.data.bean.user.postBean;

/**
 * 微信登录, token 为微信授权返回的凭证
 */
public class WXLoginPostBean {
    public String token;

    public WXLoginPostBean(String token) {
        this.token = token;
    }
}

/*
 * Credentials body built in one constructor call; both fields stay public and mutable afterwards.
 */
package cn.evmerix.data.data.bean.user.postBean;

/**
 * 账号密码换取登录凭证
 */
public class LoginPostBean {
    public String userName;
    public String password;

    public LoginPostBean(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}

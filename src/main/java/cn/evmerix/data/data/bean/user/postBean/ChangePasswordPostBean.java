/*
 * Request body carrying the old and the new password, both set through the constructor; the fields
 * stay public and can still be changed.
 */
package cn.evmerix.data.data.bean.user.postBean;

/**
 * 修改密码 POST Bean
 */

public class ChangePasswordPostBean {

    public String oldPassword;
    public String password;

    public ChangePasswordPostBean(String oldPassword, String password) {
        this.oldPassword = oldPassword;
        this.password = password;
    }
}

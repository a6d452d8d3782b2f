/*
 * Data holder pairing a parent code and a numeric user id with a nested UserBean, which is reached
 * through its getter and setter.
 */
package cn.evmerix.data.data.bean.user;

public class InvitesCodeBean {
    /**
     * parentCode : ce2u9
     * userId : 1111111
     * user : {"id":1111111}
     */

    public String parentCode;
    public int userId;
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

}

/*
 * TextUtils.isEmpty treats null and "" alike, so both fall back to userName, while a blank " "
 * nickname is shown as is.
 */
package cn.evmerix.data.data.bean.user;

import android.text.TextUtils;

/**
 * 用户基础信息
 */
public class UserBean {
    public int id;
    public String userName;
    public String nickName;
    public String avatarFull;

    /**
     * 昵称为空时显示用户名
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickName) ? userName : nickName;
    }
}

// Stands in for the NetEase IM SDK (NIM): IM profile fields.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    /**
     * The SDK has more fields, such as SIGNATURE and GENDER.
     */
    Name, AVATAR
}

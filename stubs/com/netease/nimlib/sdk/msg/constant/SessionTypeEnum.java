// Stands in for the NetEase IM SDK (NIM): session types.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /**
     * The SDK also has Team and ChatRoom sessions.
     */
    P2P
}

// Stands in for the NetEase IM SDK (NIM): message types.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /**
     * The SDK also has image, audio, video and other types.
     */
    text, custom
}

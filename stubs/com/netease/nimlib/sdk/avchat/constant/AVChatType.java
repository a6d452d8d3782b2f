// Stands in for the NetEase IM SDK (NIM): audio/video call type.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    /**
     * The SDK also defines AUDIO.
     */
    VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

// Stands in for the NetEase IM SDK (NIM): online status of the in-process IM.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * The SDK has more states, such as KICKOUT and NET_BROKEN.
     */
    UNLOGIN, LOGINING, LOGINED, PWD_ERROR
}

// Stands in for the NetEase IM SDK (NIM): response codes of the in-process IM.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EUNAUTHORIZED = 302;
    int RES_ENOT_LOGIN = 403;
    int RES_EXCEPTION = 1000;
}

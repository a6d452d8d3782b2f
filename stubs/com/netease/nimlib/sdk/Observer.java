// Stands in for the NetEase IM SDK (NIM): observer of SDK events.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}

// Stands in for the NetEase IM SDK (NIM): the answer of a request; the in-process IM has it at once.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

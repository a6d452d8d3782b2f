// Stands in for the NetEase IM SDK (NIM): SDK configuration handed to NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String sdkStorageRootPath;
}

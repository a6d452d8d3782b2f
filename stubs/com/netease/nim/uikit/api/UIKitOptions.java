// Stands in for the NetEase IM UI kit: kit options.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
}

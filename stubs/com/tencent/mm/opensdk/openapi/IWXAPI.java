// Stand-in for the WeChat OpenSDK's IWXAPI. There is no WeChat app here: sendReq takes the handler the
// answer goes to (the real SDK answers through the app's WXEntryActivity) and answers on the main thread.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req, IWXAPIEventHandler handler);
}

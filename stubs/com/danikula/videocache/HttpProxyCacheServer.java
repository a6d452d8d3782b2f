// Stand-in for AndroidVideoCache's HttpProxyCacheServer: no local caching proxy; it hands back the URL to play directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        // This stub always returns the URL unchanged, while the library returns a local proxy or
        // cached-file address.
        return url;
    }
}

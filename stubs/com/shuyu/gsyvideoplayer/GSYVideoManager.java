// Stand-in for GSYVideoPlayer's GSYVideoManager: keeps the video type the app sets (players play through the platform).
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    private static final GSYVideoManager sInstance = new GSYVideoManager();
    private int mVideoType;

    public static GSYVideoManager instance() {
        return sInstance;
    }

    /**
     * The type is only stored; GSYVideoPlayer uses it to pick the player kernel.
     */
    public void setVideoType(Context context, int videoType) {
        mVideoType = videoType;
    }
}

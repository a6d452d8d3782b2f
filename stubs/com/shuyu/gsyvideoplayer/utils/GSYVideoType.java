// Stand-in for GSYVideoPlayer's GSYVideoType: keeps the decoder and render settings the app sets.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static boolean sMediaCodecTexture;
    private static int sRenderType;

    /**
     * Both settings are only stored and change nothing in playback, unlike GSYVideoPlayer.
     */
    public static void enableMediaCodecTexture() {
        sMediaCodecTexture = true;
    }

    public static void setRenderType(int renderType) {
        sRenderType = renderType;
    }
}

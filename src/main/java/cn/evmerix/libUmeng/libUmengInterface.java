/*
 * Starts the Umeng common SDK as a phone device with the given app key and channel. It also stores
 * the QQ zone and WeChat credentials in package-visible static fields.
 */
package cn.evmerix.libUmeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng set-up: init starts the common SDK with the app key and channel; the QQ zone and WeChat
 * keys are kept for the share platforms.
 */
public class libUmengInterface {
    /**
     * Each setter overwrites both values of its pair; the values stay null until set.
     */
    static String sQQZoneId, sQQZoneKey, sWeixinId, sWeixinSecret;

    public static void init(Context context, String appKey, String channel) {
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void setQQZone(String appId, String appKey) {
        sQQZoneId = appId;
        sQQZoneKey = appKey;
    }

    public static void setWeixin(String appId, String appSecret) {
        sWeixinId = appId;
        sWeixinSecret = appSecret;
    }
}

/*
 * Guards the start of a video call. A null profile fails without a toast; otherwise the first
 * failing check picks the single toast shown.
 */
package cn.evmerix.freelove.helper;

import android.content.Context;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;

/**
 * Checks whether a video call to an anchor may be started.
 */
public class AvChatHelper {

    /**
     * False, with a toast, when the anchor is oneself, offline, already in a call or does not
     * want to be disturbed.
     */
    public static boolean isStartAvChat(SocialProfileBean host, SocialProfileBean me, Context context) {
        if (host == null || me == null) {
            return false;
        }
        String tips = null;
        // The checks run in this order and the first match wins, e.g. an offline anchor who also
        // has do-not-disturb on sees only the offline toast.
        if (host.getId() == me.getId()) {
            tips = "不可以和自己视频";
        } else if (!host.isOnlineStatus()) {
            tips = "主播不在线，请稍后再试";
        } else if (host.isChattingStatus()) {
            tips = "主播正在通话中，请稍后再试";
        } else if (host.isDisturbStatus()) {
            tips = "主播开启了勿扰模式";
        }
        if (tips != null) {
            ToastHelper.ShowToast(tips, context);
            return false;
        }
        return true;
    }
}

// Stands in for the NetEase IM UI kit: kit set-up, the current account, and the item view holders per attachment class.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.attachment.GiftAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> HOLDERS = new HashMap<>();
    private static String account;

    public static void init(Context context, UIKitOptions options) {
        // This stub ignores the context and options, and only registers the gift parser, while the
        // kit's own init sets up its caches and UI from the options.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(GiftAttachment::parse);
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        HOLDERS.put(attach, holder);
    }

    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(MsgAttachment attach) {
        return attach == null ? null : HOLDERS.get(attach.getClass());
    }
}

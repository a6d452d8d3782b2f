/*
 * Registers MsgViewHolderGift with NimUIKit as the row view for messages carrying a
 * GiftAttachment; init must run before chat screens show such messages.
 */
package cn.evmerix.freelove.session;

import cn.evmerix.freelove.session.viewholder.MsgViewHolderGift;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.attachment.GiftAttachment;

/**
 * Chat configuration: gift messages are shown by MsgViewHolderGift.
 */
public class SessionHelper {

    public static void init() {
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
    }
}

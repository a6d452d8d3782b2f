// Stands in for the NetEase IM UI kit (this app's copy): gift message attachment and its JSON form.
package com.netease.nim.uikit.attachment;

import com.netease.nim.uikit.bean.MsgGiftBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftAttachment implements MsgAttachment {
    private static final String TYPE = "gift";
    private final MsgGiftBean giftBean;

    public GiftAttachment(MsgGiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public MsgGiftBean getGiftBean() {
        return giftBean;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("type", TYPE).put("giftName", giftBean.getGiftName())
                    .put("previewUrl", giftBean.getPreviewUrl()).put("price", giftBean.getPrice()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The kit's parser: a gift attachment for gift JSON, else null. */
    public static GiftAttachment parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            if (!TYPE.equals(o.optString("type"))) {
                return null;
            }
            return new GiftAttachment(new MsgGiftBean(o.optString("giftName"), o.optString("previewUrl"), o.optInt("price")));
        } catch (JSONException e) {
            return null;
        }
    }
}

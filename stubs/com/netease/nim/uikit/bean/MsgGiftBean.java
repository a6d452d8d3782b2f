// Stands in for the NetEase IM UI kit (this app's copy): the gift carried by a gift message.
package com.netease.nim.uikit.bean;

public class MsgGiftBean {
    private final String giftName;
    private final String previewUrl;
    private final int price;

    public MsgGiftBean(String giftName, String previewUrl, int price) {
        this.giftName = giftName;
        this.previewUrl = previewUrl;
        this.price = price;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getPrice() {
        return price;
    }
}

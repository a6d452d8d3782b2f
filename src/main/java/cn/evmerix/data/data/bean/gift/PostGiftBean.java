/*
 * Holds a gift-sending request behind getters and setters: receiver id, gift id, a scene string
 * and a nullable Integer scene target id.
 */
package cn.evmerix.data.data.bean.gift;

public class PostGiftBean {
    private int receiverId;
    private int giftId;
    private String giftScenes;
    /**
     * An Integer rather than an int, so it starts null instead of 0.
     */
    private Integer giftScenesTargetId;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public String getGiftScenes() {
        return giftScenes;
    }

    public void setGiftScenes(String giftScenes) {
        this.giftScenes = giftScenes;
    }

    /**
     * This getter unboxes the Integer field, so calling it before setGiftScenesTargetId throws
     * NullPointerException.
     */
    public int getGiftScenesTargetId() {
        return giftScenesTargetId;
    }

    public void setGiftScenesTargetId(int giftScenesTargetId) {
        this.giftScenesTargetId = giftScenesTargetId;
    }

    public enum giftTyle {
        LIVE,
        CHAT,
        SHOW
    }

}

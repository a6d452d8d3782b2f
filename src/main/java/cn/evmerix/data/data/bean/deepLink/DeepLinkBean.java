/*
 * Carries a code, a host flag and a user id, all three set together by its only constructor.
 */
package cn.evmerix.data.data.bean.deepLink;

public class DeepLinkBean {
    public String code;
    public boolean isHost;
    public int userId;

    public DeepLinkBean(String code, boolean isHost, int userId) {
        this.code = code;
        this.isHost = isHost;
        this.userId = userId;
    }
}

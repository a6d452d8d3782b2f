/*
 * Request body tying a room id string to host and user ids; the constructor takes them in the
 * order hostId, userId, roomId.
 */
package cn.evmerix.data.data.bean.user.postBean;

public class SyncRoomIdPostBean {
    /**
     * hostId : integer
     * roomId : string
     * userId : integer
     */

    public int hostId;
    public int userId;
    public String roomId;

    public SyncRoomIdPostBean(int hostId, int userId, String roomId) {
        this.hostId = hostId;
        this.userId = userId;
        this.roomId = roomId;
    }
}

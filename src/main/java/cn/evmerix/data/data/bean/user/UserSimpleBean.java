package cn.evmerix.data.data.bean.user;

/**
 * description:用户简略信息
 * <p/>
 */

public class UserSimpleBean {
    /**
     * id : 100003
     * status : 1
     * createTime : 1510711061000
     * updateTime : null
     * birthday : null
     */

    public int id;
    public int status;
    public long createTime;
    /**
     * The sample sends null here, but a long cannot hold null, so expect 0.
     */
    public long updateTime;
    public String nickName;
    public long birthday;
    public String userName;
    public String mobile;
}

package cn.evmerix.data.data.bean.protocol;

/**
 * createTime and updateTime are long because values such as 1498621719359 exceed the int range.
 */
public class ProtocolBean {

    /**
     * "id":1,
     * "title":"title",
     * "position":"position",
     * "content":"content",
     * "createTime":1498621719359,     //创建时间
     * "updateTime":1498621719359      //修改时间
     */
    
    public int id;
    public String title;
    public String position;
    public String content;
    public long createTime;
    public long updateTime;
}

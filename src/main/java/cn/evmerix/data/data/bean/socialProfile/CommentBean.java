/*
 * Public fields for one review; split tags on commas before display.
 */
package cn.evmerix.data.data.bean.socialProfile;

/**
 * 对主播的评价
 */
public class CommentBean {
    public String nickName;
    public String avatarFull;
    public int star;
    /**
     * 印象标签, 逗号分隔
     */
    public String tags;
    public String content;
    public long createTime;
}

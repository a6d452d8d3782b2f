/*
 * Constructor-built review body. star has no range enforced here, and tags arrive already joined,
 * so two tags become a,b.
 */
package cn.evmerix.data.data.bean.socialProfile.postBean;

/**
 * 评价主播, tags 为逗号分隔的印象标签
 */
public class PostCommentBean {
    public String hostUserName;
    public int star;
    public String tags;
    public String content;

    public PostCommentBean(String hostUserName, int star, String tags, String content) {
        this.hostUserName = hostUserName;
        this.star = star;
        this.tags = tags;
        this.content = content;
    }
}

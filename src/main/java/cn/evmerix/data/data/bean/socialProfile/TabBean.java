/*
 * Read-only tag name, null if the JSON lacks it.
 */
package cn.evmerix.data.data.bean.socialProfile;

/**
 * 主播印象标签
 */
public class TabBean {
    private String name;

    public String getName() {
        return name;
    }
}

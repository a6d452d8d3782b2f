/*
 * Wraps one image URL string, passed in through its constructor.
 */
package cn.evmerix.data.data.bean.protocol;

public class CheckImagePostBean {
    public String imageUrl;

    public CheckImagePostBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

/*
 * Write-only item of PostShowPhotoBean's photos list; photo stays null until set.
 */
package cn.evmerix.data.data.bean.video;

public class PhotosBean {
    private String photo;

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}

/*
 * Wraps PhotosBean items under a photos list, one item per photo; the list is null until setPhotos
 * runs.
 */
package cn.evmerix.data.data.bean.video.postBean;

import cn.evmerix.data.data.bean.video.PhotosBean;

import java.util.List;

/**
 * 上传相册照片 {photos:[{photo}]}
 */
public class PostShowPhotoBean {
    private List<PhotosBean> photos;

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }
}

/*
 * Exercises LiveShowRepository against BackendServer. It reads an anchor's photos and the video
 * list, which need no login. After logging in, it posts a photo, reads it back from the user's own
 * list and deletes it again. The own-photo list is read through selfPhotos at three points, to
 * show it is empty, then holds the new photo, then is empty again.
 */
package cn.evmerix.data.data.generalProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

import cn.evmerix.data.DataTestBase;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.video.PhotosBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.bean.video.postBean.PostShowPhotoBean;

public class LiveShowRepositoryTest extends DataTestBase {
    private final LiveShowRepository mRepository = new LiveShowRepository();

    /**
     * Reads the logged-in user's own photos and blocks until the call completes.
     */
    private Rec<VideoShowBean> selfPhotos() {
        Rec<VideoShowBean> rec = new Rec<>();
        mRepository.getSelfShowPhotoList(0, 9, rec);
        return rec.await();
    }

    @Test
    public void photosAndVideos() {
        Rec<VideoShowBean> anchorPhotos = new Rec<>();
        mRepository.getShowPhotoList(1, 0, 20, anchorPhotos);
        VideoShowBean photo = anchorPhotos.await().list.getList().get(0);
        // Photo URLs come back as absolute addresses under the server's "oss/" path.
        assertTrue(photo.photoFull.startsWith(sServer.getBaseUrl() + "oss/"));
        assertEquals("anchor_xiaoyu", photo.userProfile.getUserName());

        Rec<VideoShowBean> videos = new Rec<>();
        mRepository.getAllShowVideoList(0, 10, videos);
        assertFalse(videos.await().list.getList().isEmpty());
        assertNotNull(videos.list.getList().get(0).videoFull);

        login("user_xiaoming");
        // The own list is expected empty before the post; since server state lasts for the whole
        // class, no other test in it may post for this user.
        assertTrue(selfPhotos().list.getList().isEmpty());
        PhotosBean photosBean = new PhotosBean();
        // Only the relative path is sent.
        photosBean.setPhoto("album/me.jpg");
        PostShowPhotoBean post = new PostShowPhotoBean();
        post.setPhotos(Collections.singletonList(photosBean));
        Rec<EmptyBean> posted = new Rec<>();
        mRepository.postShowPhotos(post, posted);
        posted.await();
        VideoShowBean mine = selfPhotos().list.getList().get(0);
        // The relative "album/me.jpg" comes back expanded to the server's base URL plus "oss/".
        assertEquals(sServer.getBaseUrl() + "oss/album/me.jpg", mine.photoFull);

        Rec<EmptyBean> delete = new Rec<>();
        // Deletes by the id the server gave the posted photo.
        mRepository.deleteShowPhoto(mine.id, delete);
        delete.await();
        assertTrue(selfPhotos().list.getList().isEmpty());
    }
}

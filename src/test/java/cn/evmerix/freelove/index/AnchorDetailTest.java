/*
 * Drives the anchor detail screen against the local test backend, covering the profile fields, the
 * voice intro, following and unfollowing, the album preview and report flows, and the paged
 * comment list. Every test first calls anchor(), which builds one shared anchor with a voice, four
 * photos and twelve comments. Each test then signs in as a fresh viewer with Login.user, in most
 * tests rebuilds MainActivity through Screens.main, and opens the detail with Screens.detail.
 * Results are checked through view texts, toasts and started intents, and by reading the following
 * list straight from SocialProfilesRepository.
 */
package cn.evmerix.freelove.index;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.evmerix.data.data.bean.socialProfile.CommentBean;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.video.PhotosBean;
import cn.evmerix.data.data.bean.video.postBean.PostShowPhotoBean;
import cn.evmerix.data.data.generalProvider.LiveShowRepository;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.generalApi.GeneralApi;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.dialog.BuyVipDialog;
import cn.evmerix.freelove.ui.anchorWorkstation.PreViewAlbumActivity;
import cn.evmerix.freelove.ui.index.AnchorInfoDetailActivity;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

/** Anchor detail, follow, photo preview and reports, all comments; the 4th-photo gate, self-follow refused. */
@RunWith(RobolectricTestRunner.class)
public class AnchorDetailTest {
    /**
     * Static cache of the anchor built by anchor(); once set, later calls return it without
     * creating another account or posting more comments.
     */
    private static SocialProfileBean sAnchor;
    /**
     * Each test instance takes the server from Backend.start(), so the setVip and getBaseUrl calls
     * below act on the same backend the app talks to.
     */
    private final BackendServer server = Backend.start();

    /** One anchor for these tests: a voice intro, 4 album photos, 12 comments (tags 温柔, 大方) from a fan. */
    private SocialProfileBean anchor() throws Exception {
        // Reuse guard: a second call would otherwise add another anchor and another twelve
        // comments.
        if (sAnchor != null) return sAnchor;
        // Screens.anchor signs in as the new anchor, so the voice and photo posts below are sent
        // as that anchor.
        SocialProfileBean a = Screens.anchor(2);
        JsonObject voice = new JsonObject();
        voice.addProperty("applyVoice", server.getBaseUrl() + "oss/voice/j6.mp3");
        // The voice URL points at the test server's base URL, and the same string is registered
        // with ShadowMediaPlayer in the first test so playback can start.
        assertEquals(0, GeneralApi.getInstance().postData("logic-social/profile:profiles/self", voice).execute().body().getCode());
        List<PhotosBean> photos = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            PhotosBean p = new PhotosBean();
            p.setPhoto("photo/j6_" + i + ".png");
            photos.add(p);
        }
        PostShowPhotoBean post = new PostShowPhotoBean();
        post.setPhotos(photos);
        Screens.<EmptyBean>await(cb -> new LiveShowRepository().postShowPhotos(post, cb));
        // Switching to a fan must come after the anchor's own posts, because the comments have to
        // be written by someone other than the anchor.
        Login.user(Screens.id("f"), 1);
        for (int i = 1; i <= 12; i++) {
            // Declared inside the loop so the lambda captures an effectively final value; the
            // texts run from 1 to 12, with 12 the last posted.
            String text = "评价" + i;
            // Score 5 and the comma-joined tags are what the first test later finds as separate
            // label texts.
            Screens.<CommentBean>await(cb -> new SocialProfilesRepository().postComment(a.userName, 5, "温柔,大方", text, cb));
        }
        return sAnchor = a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsProfileStatusTagsFeeAlbumAndPlaysTheVoice() throws Exception {
        SocialProfileBean a = anchor();
        Login.user(Screens.id("d"), 1);
        Screens.main();
        AnchorInfoDetailActivity d = Screens.detail(a.userName);
        assertEquals(a.getNickName(), text(d, com.xctd.suilian.R.id.tv_name));
        assertEquals("ID：" + a.id, text(d, com.xctd.suilian.R.id.tv_id));
        assertEquals("6钻石/分钟", text(d, R.id.tv_price_new));
        assertTrue(text(d, com.xctd.suilian.R.id.tv_connect_chance).startsWith("接通率"));
        String tags = Screens.texts(d.findViewById(R.id.ry_label));
        // Screens.texts ends every text with '|', so matching "温柔|" checks a whole label rather
        // than part of a longer one.
        assertTrue(tags, tags.contains("温柔|") && tags.contains("大方|"));
        assertEquals(4, ((RecyclerView) d.findViewById(R.id.new_album)).getAdapter().getItemCount());

        String voice = server.getBaseUrl() + "oss/voice/j6.mp3";
        // Registers the voice URL with the shadow player, giving it a 3000 ms duration and no
        // preparation delay, so the player the activity creates can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // One-element array so the create listener lambda can hand the player back to the test.
        final MediaPlayer[] player = {null};
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_audio).getVisibility());
        // The 300 ms pump lets the activity's click handling prepare and start the player before
        // isPlaying is checked.
        d.findViewById(R.id.tv_audio_pic).performClick();
        Ui.pump(300);
        assertTrue(player[0].isPlaying());

        // A seed anchor with no voice intro: its audio row is hidden, and it shows a different
        // chat status from anchor_xiaoyu below.
        AnchorInfoDetailActivity seed = Screens.detail("anchor_mengmeng");
        assertEquals("活跃", text(seed, com.xctd.suilian.R.id.tv_chat_status));
        assertEquals(View.GONE, seed.findViewById(R.id.ll_audio).getVisibility());
        assertEquals("在线", text(Screens.detail("anchor_xiaoyu"), com.xctd.suilian.R.id.tv_chat_status));
    }

    @Test
    public void voiceAndFollowWaitForTheProfiles() throws Exception {
        SocialProfileBean a = anchor();
        SocialProfileBean me = Login.user(Screens.id("w"), 1);
        Screens.main();
        String api = System.getProperty("api.base.url");
        // The detail's profile request fails here, so the activity is left without loaded
        // profiles.
        System.setProperty("api.base.url", "http://localhost:1/"); // no server: the profile request fails
        AnchorInfoDetailActivity failed = Screens.detail(a.userName);
        // Restored straight after the activity is built, so the later requests in this test reach
        // the real test server again.
        System.setProperty("api.base.url", api);
        // Tapping the voice on a detail whose profile never loaded must not throw; the test checks
        // nothing more for this step.
        failed.findViewById(R.id.tv_audio_pic).performClick();

        AccountRepository.saveUserProfiles(null); // the own profile could not be read
        Screens.detail(a.userName).findViewById(R.id.tv_follow).performClick();
        Ui.pump(500);
        // An empty following list shows the tap sent no follow while the own profile was missing.
        assertTrue(Screens.<SocialProfileBean>awaitList(cb -> new SocialProfilesRepository().followingList(me.userName, 0, 10, cb)).isEmpty());
    }

    @Test
    public void followAndUnfollowFromTheDetailShowInTheFollowingList() throws Exception {
        SocialProfileBean a = anchor();
        SocialProfileBean me = Login.user(Screens.id("o"), 1);
        Screens.main();
        AnchorInfoDetailActivity d = Screens.detail(a.userName);
        d.findViewById(R.id.tv_follow).performClick();
        Ui.pump(500);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The first entry of the viewer's following list must be this anchor, since this fresh
        // viewer follows nobody else.
        assertEquals(a.id, Screens.<SocialProfileBean>awaitList(cb -> new SocialProfilesRepository().followingList(me.userName, 0, 10, cb)).get(0).id);
        // A newly built detail for the followed anchor shows its follow button with a background.
        assertTrue(Screens.detail(a.userName).findViewById(R.id.tv_follow).getBackground() != null);
        // The second tap goes back to the first activity, d, which now unfollows.
        d.findViewById(R.id.tv_follow).performClick();
        Ui.pump(500);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.<SocialProfileBean>awaitList(cb -> new SocialProfilesRepository().followingList(me.userName, 0, 10, cb)).isEmpty());

        // Opening one's own detail: the follow tap is refused with a toast and adds nothing to the
        // list.
        AnchorInfoDetailActivity self = Screens.detail(me.userName);
        self.findViewById(R.id.tv_follow).performClick();
        Ui.pump(300);
        assertEquals("不可以关注自己", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.<SocialProfileBean>awaitList(cb -> new SocialProfilesRepository().followingList(me.userName, 0, 10, cb)).isEmpty());
    }

    @Test
    public void previewPhotosReportPhotoAndAnchorAndFourthPhotoNeedsVip() throws Exception {
        SocialProfileBean a = anchor();
        SocialProfileBean me = Login.user(Screens.id("p"), 1);
        Screens.main();
        AnchorInfoDetailActivity d = Screens.detail(a.userName);
        RecyclerView album = d.findViewById(R.id.new_album);
        // Child 3 is the fourth photo; a viewer without VIP is sent to BuyVipDialog with page 2
        // instead of the preview.
        album.getChildAt(3).performClick();
        Intent vip = shadowOf(d).getNextStartedActivity();
        assertEquals(BuyVipDialog.class.getName(), vip.getComponent().getClassName());
        assertEquals(2, vip.getIntExtra("page", 0));

        // Child 1, the second photo, opens the preview, which is started for a result so a report
        // request can come back to the detail.
        album.getChildAt(1).performClick();
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals(PreViewAlbumActivity.Companion.getREQUEST_REPORT(), shadowOf(d).getNextStartedActivityForResult().requestCode);
        Activity preview = Robolectric.buildActivity(PreViewAlbumActivity.class, open).setup().get();
        // Position 1 counted from zero shows as "2/4" among the four photos.
        assertEquals("2/4", text(preview, R.id.tv_index));
        assertEquals("举报", text(preview, R.id.tv_menu));
        preview.findViewById(R.id.tv_menu).performClick();
        // Delivers the preview's result to the detail by hand, standing in for the preview
        // finishing; the detail then opens the photo report screen.
        shadowOf(d).receiveResult(open, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        Intent report = shadowOf(d).getNextStartedActivity();
        assertEquals("举报照片", report.getStringExtra("title"));

        d.findViewById(R.id.iv_more).performClick();
        // The more menu is shown as a popup window, and its week_rank item is the entry that opens
        // the anchor report.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.week_rank).performClick();
        Activity adverse = Ui.next(d, 1000);
        assertEquals("举报主播", adverse.getIntent().getStringExtra("title"));
        // targetId carries the anchor's numeric id; the default 0 would show up if the extra were
        // missing.
        assertEquals(a.id, adverse.getIntent().getIntExtra("targetId", 0));
        // Submitting with an empty text only shows a prompt and keeps the screen open.
        adverse.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) adverse.findViewById(R.id.et_content)).setText("头像不是本人");
        adverse.findViewById(R.id.tv_submit).performClick();
        Ui.pump(800);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(adverse.isFinishing());

        // After VIP is set, Screens.main reruns the account service so the app picks up VIP before
        // the fourth photo is tapped again.
        server.setVip(me.userName, true);
        Screens.main();
        album.getChildAt(3).performClick();
        // With VIP the fourth photo opens the preview at position 3 rather than the purchase
        // dialog.
        assertEquals(3, shadowOf(d).getNextStartedActivity().getIntExtra("position", 0));
    }

    @Test
    public void allCommentsOfAnAnchorArePaged() throws Exception {
        SocialProfileBean a = anchor();
        Login.user(Screens.id("c"), 1);
        AnchorInfoDetailActivity d = Screens.detail(a.userName);
        // The rating area opens the screen listing all comments for the anchor.
        d.findViewById(R.id.rl_effect).performClick();
        Activity all = Ui.next(d, 1000);
        Ui.pump(1000);
        RecyclerView list = all.findViewById(R.id.ry_list);
        // The first page holds the newest comment, the last of the twelve posted.
        assertTrue(Screens.texts(list).contains("评价12|"));
        // Scrolling to the last item asks for the next page; it is done twice, each followed by a
        // pump, so the list reaches the oldest comment and its end footer.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.pump(1000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.pump(500);
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("评价1|") && shown.contains("没有更多了|"));
    }
}

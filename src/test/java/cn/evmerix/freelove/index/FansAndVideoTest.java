/*
 * Tests the fans and following lists opened from the Mine tab, and the video feed on tab 2 with
 * the VIP videos that need a balance of 30, plus the user's own video list. The open helper taps a
 * Mine entry and waits for the next activity, and row finds a feed row by the owner's name shown
 * on it. Users change between steps through Login and Screens.seedUser, and VIP or balance is set
 * on the backend before MainActivity is rebuilt through Screens.main, which reloads the cached
 * account data.
 */
package cn.evmerix.freelove.index;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.dialog.BuyVipDialog;
import cn.evmerix.freelove.ui.mine.MyFansActivity;
import cn.evmerix.freelove.ui.mine.MyFocusActivity;
import cn.evmerix.freelove.ui.mine.user.BalanceActivity;
import cn.evmerix.freelove.ui.mine.video.MyVideoActivity;
import cn.evmerix.freelove.ui.video.CustomPlayVideoActivity;
import cn.evmerix.freelove.ui.video.VideoFragment;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

/** Fans and following lists from Mine (fans gate for men), the video feed (balance-30 rule) and my videos. */
@RunWith(RobolectricTestRunner.class)
public class FansAndVideoTest {
    /**
     * The same backend the app calls, used to change VIP and balance during a test.
     */
    private final BackendServer server = Backend.start();

    private static <T extends Activity> T open(Activity from, int id) {
        from.findViewById(id).performClick();
        // Waits up to 2 seconds for the started activity to be built, then 800 ms more for its
        // list to load.
        T next = Ui.next(from, 2000);
        Ui.pump(800);
        return next;
    }

    @Test
    public void fansAndFollowingOpenFromMineAndMenNeedVipForFans() {
        SocialProfileBean anchor = Screens.anchor(2);
        SocialProfileBean man = Login.user(Screens.id("v"), 1);
        // The man follows the anchor so the anchor later has one fan and the man's following list
        // has one entry.
        Screens.<EmptyBean>await(cb -> new SocialProfilesRepository().addFollow(anchor.id, cb));
        MainActivity m = Screens.main().get();
        m.findViewById(R.id.rl_follower).performClick();
        Ui.pump(100);
        Intent vip = shadowOf(m).getNextStartedActivity();
        assertEquals(BuyVipDialog.class.getName(), vip.getComponent().getClassName());
        // The default -1 tells a missing page extra apart from the expected page 0.
        assertEquals(0, vip.getIntExtra("page", -1));
        MyFocusActivity focus = open(m, R.id.rl_following);
        assertTrue(Screens.texts(focus.findViewById(R.id.recycler_view)).contains(anchor.getNickName() + "|"));

        server.setVip(man.userName, true);
        m = Screens.main().get();
        assertTrue(open(m, R.id.rl_follower) instanceof MyFansActivity);

        // Signs in as the anchor so the Mine tab shows the anchor's fans, which is the one man
        // from above.
        Login.wechat(anchor.getNickName(), 2);
        m = Screens.main().get();
        assertEquals("1人喜欢了你！\n现在去开撩？", ((TextView) m.findViewById(R.id.tv_follow_label_tips)).getText().toString());
        MyFansActivity fans = open(m, R.id.rl_follower);
        assertTrue(Screens.texts(fans.findViewById(R.id.recycler_view)).contains(man.getNickName() + "|"));
        fans.findViewById(R.id.chat_tv).performClick();
        // The chat button on a fan row opens a P2P chat whose account extra is that fan's user
        // name.
        assertEquals(man.userName, shadowOf(fans).getNextStartedActivity().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    private static RecyclerView feed(MainActivity m) {
        m.findViewById(R.id.main_tab2).performClick();
        // The pump lets VideoFragment load its feed before the recycler view is looked up.
        Ui.pump(1000);
        return Screens.tab(m, VideoFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /** The feed row of a show's owner (name shown on the row). */
    private static android.view.View row(RecyclerView feed, String name) {
        // Only attached children are searched, so the row must be on screen; the match on name +
        // "|" skips names that only contain the given one.
        for (int i = 0; i < feed.getChildCount(); i++)
            if (Screens.texts(feed.getChildAt(i)).contains(name + "|")) return feed.getChildAt(i);
        // The failure message lists every text in the feed to show which rows were present.
        throw new AssertionError(name + " in " + Screens.texts(feed));
    }

    @Test
    public void videoFeedPlaysShowsVipVideosNeedBalance30AndMyVideosOpen() {
        SocialProfileBean me = Login.user(Screens.id("s"), 1);
        MainActivity m = Screens.main().get();
        RecyclerView feed = feed(m);
        // Without a balance of 30, a VIP video row shows a recharge prompt instead of playing.
        row(feed, "婷婷").performClick();
        Ui.pump(200);
        DialogFragment prompt = Ui.dialog(m);
        assertEquals("余额达到30，即可解锁所有主播私密视频，私密视频更精彩，是否立即充值", ((TextView) prompt.getView().findViewById(R.id.tv_content)).getText().toString());
        prompt.getView().findViewById(R.id.tv_right).performClick();
        assertEquals(BalanceActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        row(feed, "小雨").performClick();
        Intent play = shadowOf(m).getNextStartedActivity();
        // The feed passes the video id as an extra; 113 is the id the test expects for
        // anchor_xiaoyu's video.
        assertEquals(113, play.getIntExtra("id", 0));
        CustomPlayVideoActivity screen = Robolectric.buildActivity(CustomPlayVideoActivity.class, play).setup().get();
        Ui.pump(1000);
        assertEquals("小雨", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals(server.getBaseUrl() + "oss/video/anchor_xiaoyu_1.mp4", shadowOf((VideoView) screen.findViewById(R.id.customWidthVideoView)).getVideoPath());

        // With the balance at 30 and the account service rerun by Screens.main, the same row now
        // starts playback with id 114.
        server.setBalance(me.userName, 30);
        m = Screens.main().get();
        row(feed(m), "婷婷").performClick();
        assertEquals(114, shadowOf(m).getNextStartedActivity().getIntExtra("id", 0));

        // Signing in as the seed anchor gives a user who owns one video.
        Screens.seedUser("anchor_xiaoyu");
        m = Screens.main().get();
        // Switching to the video tab first, because the upload button opened next is looked up on
        // the activity after that switch.
        feed(m);
        MyVideoActivity mine = open(m, R.id.upload_video_btn);
        RecyclerView grid = mine.findViewById(R.id.recycler_view);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(com.xctd.suilian.R.id.iv_icon).performClick();
        assertEquals(113, shadowOf(mine).getNextStartedActivity().getIntExtra("id", 0));
    }
}

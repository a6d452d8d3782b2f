/*
 * Tests the swipeable card deck on tab 1 and the recommended list on tab 3 of MainActivity. The
 * deck helpers find the SwipeFlingAdapterView, treat its last child as the top card and fling it
 * with synthetic touch events, while the near-times counter in AccountRepository records how many
 * cards were passed or liked. Follows are checked by reading the following list from the backend.
 * The gate test sets that counter before launching and checks that a non-VIP man is stopped at 20
 * cards, and a woman with an incomplete profile at 4, while a user without a gender is let
 * through.
 */
package cn.evmerix.freelove.index;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.dialog.BuyVipDialog;
import cn.evmerix.freelove.ui.NearFragment;
import cn.evmerix.freelove.ui.index.AnchorInfoDetailActivity;
import cn.evmerix.freelove.ui.index.child.RecommendFragment;
import cn.evmerix.freelove.ui.mine.user.WomenEditActivity;
import cn.evmerix.freelove.view.SwipeFlingAdapterView;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

/** The card deck (tab 1) and the recommended list (tab 3), with the 20-card and 4-card gates. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private static SwipeFlingAdapterView deck(MainActivity m) {
        // The deck lives in NearFragment; its cards load asynchronously after the tab is built.
        SwipeFlingAdapterView deck = Screens.tab(m, NearFragment.class).getView().findViewById(R.id.recycler_view);
        // Waits at most 30 × 100 ms, 3 seconds, for the first card; if none arrives the empty deck
        // is returned and the next lookup fails.
        for (int i = 0; i < 30 && deck.getChildCount() == 0; i++) Ui.pump(100);
        return deck;
    }

    private static View top(SwipeFlingAdapterView deck) {
        // The last child is the card drawn on top, which is the one the user sees and swipes.
        return deck.getChildAt(deck.getChildCount() - 1);
    }

    private static String topName(SwipeFlingAdapterView deck) {
        return ((TextView) top(deck).findViewById(com.xctd.suilian.R.id.tv_name)).getText().toString();
    }

    /**
     * Simulates a horizontal swipe from the centre: one down, three moves at a third of dx each,
     * then up at x + dx. With dx = width/2 the moves land at x + w/6, x + w/3 and x + w/2.
     */
    private static void drag(View deck, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = deck.getWidth() / 2f, y = deck.getHeight() / 2f;
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 3, y, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
        // 600 ms lets the fling or snap-back animation finish before the top card is read again.
        Ui.pump(600);
    }

    private static List<String> following(String userName) {
        List<String> names = new ArrayList<>();
        // Reads up to 50 followed profiles and keeps only their nicknames, which is what the deck
        // cards show.
        for (SocialProfileBean b : Screens.<SocialProfileBean>awaitList(cb -> new SocialProfilesRepository().followingList(userName, 0, 50, cb))) names.add(b.getNickName());
        return names;
    }

    @Test
    public void swipeCardsPassFollowChatAndOpenTheDetail() {
        SocialProfileBean me = Login.user(Screens.id("n"), 1);
        ActivityController<MainActivity> c = Screens.main();
        MainActivity m = c.get();
        SwipeFlingAdapterView deck = deck(m);
        String first = topName(deck);
        top(deck).performClick();
        Intent detail = shadowOf(m).getNextStartedActivity();
        assertEquals(AnchorInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Pausing and resuming after the detail launch returns the deck to the foreground as it
        // would be after coming back from the detail.
        c.pause().resume();
        Ui.pump(1000);

        // A drag of a tenth of the width is too short to fling, so the same card stays on top and
        // the counter does not move.
        drag(deck, deck.getWidth() / 10f);
        assertEquals(first, topName(deck));
        // A left fling passes the first card without following it and counts as the first card
        // seen.
        drag(deck, -deck.getWidth() / 2f);
        assertEquals("1", AccountRepository.getNearTimes());
        String second = topName(deck);
        // A right fling follows the second card; the like button below follows the third, making
        // three cards counted.
        drag(deck, deck.getWidth() / 2f);
        String third = topName(deck);
        top(deck).findViewById(R.id.iv_like).performClick();
        Ui.pump(800);
        assertEquals("3", AccountRepository.getNearTimes());
        List<String> liked = following(me.userName);
        assertTrue(liked.contains(second) && liked.contains(third) && !liked.contains(first));

        // The message button opens a chat for the top card without removing it from the deck.
        top(deck).findViewById(R.id.iv_message).performClick();
        Intent chat = shadowOf(m).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        List<String> seen = new ArrayList<>(java.util.Arrays.asList(first, second, third));
        // Dislikes up to 20 more cards and asserts no name repeats, so the deck never shows an
        // already seen anchor again.
        for (int i = 0; i < 20 && deck.getChildCount() > 0; i++) {
            String name = topName(deck);
            assertFalse(seen.contains(name));
            seen.add(name);
            top(deck).findViewById(R.id.iv_dislike).performClick();
            Ui.pump(800);
        }
    }

    @Test
    public void recommendedListShowsUsersAndOpensOne() {
        Login.user(Screens.id("r"), 1);
        MainActivity m = Screens.main().get();
        m.findViewById(R.id.main_tab3).performClick();
        RecyclerView list = Screens.tab(m, RecommendFragment.class).getView().findViewById(R.id.recycler_view);
        Ui.pump(1000);
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("小雨|") && shown.contains("静静|") && !shown.contains("大伟|"));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(m).getNextStartedActivity();
        assertEquals("anchor_xiaoyu", detail.getStringExtra("userName"));
    }

    @Test
    public void cardsStopAfter20ForNonVipAndAfter4ForWomenWithoutJob() {
        SocialProfileBean man = Login.user(Screens.id("m"), 1);
        // Starting at 19, one swipe reaches the non-VIP limit of 20.
        AccountRepository.saveNearTimes("19");
        ActivityController<MainActivity> c = Screens.main();
        MainActivity m = c.get();
        SwipeFlingAdapterView deck = deck(m);
        drag(deck, -deck.getWidth() / 2f);
        assertEquals("20", AccountRepository.getNearTimes());
        String top = topName(deck);
        top(deck).performClick();
        Intent vip = shadowOf(m).getNextStartedActivity();
        assertEquals(BuyVipDialog.class.getName(), vip.getComponent().getClassName());
        // A card tapped at the limit starts BuyVipDialog with page 3 instead of the detail.
        assertEquals(3, vip.getIntExtra("page", 0));
        Ui.pump(1200);
        // At the limit a swipe and a like both leave the top card, the counter and the following
        // list unchanged.
        drag(deck, -deck.getWidth() / 2f);
        top(deck).findViewById(R.id.iv_like).performClick();
        Ui.pump(800);
        assertEquals(top, topName(deck));
        assertEquals("20", AccountRepository.getNearTimes());
        assertTrue(following(man.userName).isEmpty());

        // Backend.start hands back the shared server here, so VIP is set on the backend the app is
        // using.
        Backend.start().setVip(man.userName, true);
        // Resuming lets the activity pick up the new VIP state, after which a card tap opens the
        // detail.
        c.pause().resume();
        Ui.pump(1000);
        top(deck).performClick();
        assertEquals(AnchorInfoDetailActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        Screens.anchor(1);
        Screens.anchor(1);
        Login.user(Screens.id("w"), 2);
        // A woman who has seen 3 cards reaches 4 with one dislike, and from then on a card tap
        // asks her to complete her profile.
        AccountRepository.saveNearTimes("3");
        m = Screens.main().get();
        deck = deck(m);
        top(deck).findViewById(R.id.iv_dislike).performClick();
        Ui.pump(800);
        assertEquals("4", AccountRepository.getNearTimes());
        top(deck).performClick();
        Ui.pump(200);
        DialogFragment prompt = Ui.dialog(m);
        assertEquals("您的资料不全，无法查看!现在去完善资料吗？", ((TextView) prompt.getView().findViewById(R.id.tv_content)).getText().toString());
        // The right button of the prompt is the one that leads to WomenEditActivity.
        prompt.getView().findViewById(R.id.tv_right).performClick();
        assertEquals(WomenEditActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        Login.user(Screens.id("u"), 0); // WeChat gave no sex, so the profile has no gender
        // Gender 0 at a count of 4 is not held by the women's gate, so the detail opens.
        AccountRepository.saveNearTimes("4");
        m = Screens.main().get();
        top(deck(m)).performClick();
        assertEquals(AnchorInfoDetailActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }
}

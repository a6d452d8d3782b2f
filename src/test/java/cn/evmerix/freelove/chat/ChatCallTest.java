/*
 * Covers IM and calls against the backend server. Tests restore the IM session when the
 * application starts, open text chat from several screens, and render a gift message. They also
 * bill outgoing calls per minute up to a rating, start incoming calls from a custom message or a
 * broadcast, and check why a call is refused. Helpers build screens the way the app would reach
 * them and wait on repository callbacks by pumping the looper. They create anchors by signing one
 * in, applying and having the server approve her; each test then signs its caller in, so who is
 * logged in at each step matters.
 */
package cn.evmerix.freelove.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.netease.nim.uikit.attachment.GiftAttachment;
import com.netease.nim.uikit.bean.MsgGiftBean;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import backend.BackendServer;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.socialProfile.ApplyAnchorResultBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.MyApplication;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.service.AccountInfoIntentService;
import cn.evmerix.freelove.ui.index.AnchorInfoDetailActivity;
import cn.evmerix.freelove.ui.index.child.AllCommentActivity;
import cn.evmerix.freelove.ui.mine.MyFocusActivity;
import cn.evmerix.freelove.ui.mine.user.BalanceActivity;
import cn.evmerix.freelove.ui.mine.user.EvaluationImpressionActivity;
import cn.evmerix.freelove.yunxincall.base.CommonAVChatActivity;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

/** IM at start, text chat, gift messages, video calls (outgoing and incoming). */
@RunWith(RobolectricTestRunner.class)
public class ChatCallTest {
    /**
     * The server is created as a field before each test method runs; setBalance and approveAnchor
     * below act on this instance.
     */
    private final BackendServer server = Backend.start();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String id(String tag) {
        // The nanoTime suffix keeps every created account name unique; the tag only shows which
        // test made it.
        return "j8" + tag + System.nanoTime();
    }

    private static <T> T await(Class<T> type, Consumer<DataCallBack<T>> request) {
        // The second slot marks completion, so a success carrying null still ends the wait, and an
        // error throws from the callback. After 50 pumps of 100 ms without a reply, the cast
        // returns null.
        final Object[] out = {null, null};
        request.accept(new DataCallBack<T>() {
            public void onSuccess(T data) { out[0] = data; out[1] = true; }
            public void onError(ApiErrorBean e) { throw new AssertionError(e.getInfo()); }
            public void onComplete() { }
        });
        for (int i = 0; i < 50 && out[1] == null; i++) Ui.pump(100);
        return type.cast(out[0]);
    }

    /** A new approved anchor (fee 6), signed in; the test signs its caller in afterwards. */
    private SocialProfileBean anchor() {
        SocialProfileBean a = Login.user(id("a"), 2);
        await(ApplyAnchorResultBean.class, cb -> new SocialProfilesRepository().applyAnchor("王芳", "110101199001011234", cb));
        server.approveAnchor(a.userName);
        return a;
    }

    /** Opens the main screen and runs the account service it starts, as the app does at start. */
    private static MainActivity main() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records started services without running them. The account service's intent
        // is therefore taken from the queue and handled here, while any other queued services are
        // simply drained.
        for (Intent s; (s = shadowOf(app()).getNextStartedService()) != null; )
            if (s.getComponent().getClassName().equals(AccountInfoIntentService.class.getName()))
                Robolectric.buildIntentService(AccountInfoIntentService.class, s).create().handleIntent();
        Ui.pump(800);
        return m;
    }

    private static AnchorInfoDetailActivity detail(String userName) {
        AnchorInfoDetailActivity d = Robolectric.buildActivity(AnchorInfoDetailActivity.class,
                new Intent(app(), AnchorInfoDetailActivity.class).putExtra("userName", userName)).setup().get();
        TextView name = d.findViewById(com.xctd.suilian.R.id.tv_name);
        // Waits up to 30 × 100 ms for the name to appear, which marks the profile as loaded, then
        // 300 ms more for the rest of the screen.
        for (int i = 0; i < 30 && name.getText().length() == 0; i++) Ui.pump(100);
        Ui.pump(300);
        return d;
    }

    private static String texts(View v) {
        // Each TextView's text is followed by a bar, so a check such as contains("你好|") matches
        // text that ends a single view.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void imLogsInWithTheStoredUserAtStart() throws Exception {
        Login.user(id("s"), 1);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(AccountRepository.isNIMLogin());
        // Login.user leaves the IM session logged in; logging out here is what makes the check
        // after the restart meaningful.
        NIMClient.getService(AuthService.class).logout();
        assertFalse(AccountRepository.isNIMLogin());

        // A second MyApplication is attached to the running app's base context through the
        // protected attachBaseContext, reached by reflection. Its onCreate must log the stored
        // user back into IM.
        MyApplication restarted = new MyApplication();
        java.lang.reflect.Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, app().getBaseContext());
        restarted.onCreate();
        Ui.pump(300);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(AccountRepository.isNIMLogin());
        // A tapped push notification is handled and opens MainActivity.
        assertTrue(NIMPushClient.onNotificationClicked(app(), Collections.<String, String>emptyMap()));
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textChatOpensFromDetailCardAndRow() {
        SocialProfileBean me = Login.user(id("t"), 1);
        MainActivity m = main();
        m.findViewById(R.id.iv_message).performClick();
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        AnchorInfoDetailActivity d = detail("anchor_jingjing");
        // Following the anchor is what puts her in MyFocusActivity's list, whose chat button is
        // tested further down.
        d.findViewById(R.id.tv_follow).performClick();
        Ui.pump(300);
        d.findViewById(R.id.tv_chat).performClick();
        Activity chat = Ui.next(d, 2000);
        assertEquals("anchor_jingjing", chat.getIntent().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        // Path to the input bar: the third child of the content root's first child, holding the
        // edit text at 0 and the send button at 1.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        ((EditText) bar.getChildAt(0)).setText("你好");
        bar.getChildAt(1).performClick();
        Ui.pump(200);
        assertTrue(texts(chat.findViewById(android.R.id.content)).contains("你好|"));

        MyFocusActivity focus = Robolectric.buildActivity(MyFocusActivity.class).setup().get();
        Ui.pump(1200);
        focus.findViewById(R.id.chat_tv).performClick();
        assertEquals("anchor_jingjing", shadowOf(focus).getNextStartedActivity().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        AnchorInfoDetailActivity self = detail(me.userName);
        // On one's own profile, the chat button only toasts and starts nothing.
        self.findViewById(R.id.tv_chat).performClick();
        Ui.pump(100);
        assertEquals("不可以和自己聊天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(self).getNextStartedActivity());
    }

    @Test
    public void giftMessageShowsItsImageAndPrice() {
        Login.user(id("g"), 1);
        Activity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                new Intent(app(), P2PMessageActivity.class).putExtra(P2PMessageActivity.EXTRA_ACCOUNT, "anchor_tingting")).setup().get();
        // The gift arrives as a received custom message. Its name, its image URL on the backend
        // and its price of 10 feed the sentence and image checked below.
        NIMClient.receive(MessageBuilder.createCustomMessage("anchor_tingting", SessionTypeEnum.P2P,
                new GiftAttachment(new MsgGiftBean("玫瑰", server.getBaseUrl() + "oss/none.png", 10))));
        Ui.pump(500);
        TextView text = chat.findViewById(R.id.tv_number);
        assertEquals("我向你赠送了价值10钻石的玫瑰，希望你喜欢", text.getText().toString());
        assertNotNull(((ImageView) chat.findViewById(R.id.iv_gift)).getDrawable());
    }

    @Test
    public void videoCallChargesEachMinuteAndEndsInAComment() {
        SocialProfileBean host = anchor();
        // The anchor is created first because anchor() leaves her session active; this line then
        // switches to the caller.
        SocialProfileBean me = Login.user(id("c"), 1);
        main();
        AnchorInfoDetailActivity d = detail(host.userName);
        // Before any balance is set, the caller cannot pay one minute at the anchor's fee of 6. A
        // dialog offers a top-up, and its right button opens BalanceActivity.
        d.findViewById(R.id.tv_avChat).performClick();
        Ui.pump(200);
        DialogFragment prompt = Ui.dialog(d);
        assertEquals("您的余额不足与主播通话1分钟，请您充值", ((TextView) prompt.getView().findViewById(R.id.tv_content)).getText().toString());
        prompt.getView().findViewById(R.id.tv_right).performClick();
        assertEquals(BalanceActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // A balance of 12 pays exactly two minutes at 6. main() runs the account service again so
        // the app sees the new balance before the next tap.
        server.setBalance(me.userName, 12);
        main();
        d.findViewById(R.id.tv_avChat).performClick();
        CommonAVChatActivity call = Ui.next(d, 3000);
        assertEquals(host.id, call.getIntent().getIntExtra("id", 0));
        Ui.pump(800);
        // Idling the looper 61 s takes the call past its first minute. The call must still be
        // open, and the rating screen later reports 12 diamonds, two minutes at 6.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Ui.pump(800);
        assertFalse(call.isFinishing());
        call.findViewById(R.id.tv_hang_up).performClick();
        EvaluationImpressionActivity rate = Ui.next(call, 3000);
        assertEquals("本次通话消费12钻石", ((TextView) rate.findViewById(R.id.tv_consume)).getText().toString());
        ((XLHRatingBar) rate.findViewById(R.id.ratingBar)).setCountSelected(5);
        ((EditText) rate.findViewById(R.id.edit_feedback)).setText("聊得很开心");
        rate.findViewById(com.xctd.suilian.R.id.complete_btn).performClick();
        Ui.pump(1000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Five stars and a feedback text were submitted above; the anchor's comment list must now
        // contain that text.
        AllCommentActivity.Companion.start(rate, host.userName);
        Activity comments = Ui.next(rate, 2000);
        Ui.pump(1000);
        assertTrue(texts(comments.findViewById(android.R.id.content)).contains("聊得很开心|"));
    }

    @Test
    public void incomingCallMessageAndBroadcastStartTheCall() {
        SocialProfileBean robot = anchor();
        SocialProfileBean me = Login.user(id("i"), 1);
        server.setBalance(me.userName, 100);
        String json = "{\"userId\":" + me.id + ",\"robotId\":" + robot.id + ",\"userName\":\"" + robot.userName + "\"}";
        // The attachment's JSON names the caller, the anchor and her user name. MsgAttachment is
        // given as a lambda that returns this JSON whatever the send flag.
        MsgAttachment call = send -> json;
        assertTrue(NIMClient.receive(MessageBuilder.createCustomMessage(robot.userName, SessionTypeEnum.P2P, call)));
        // Round 0 starts the call from the message; round 1 starts it from the com.free.startlive
        // broadcast sent at the end of round 0. Both must start the call with the anchor's account
        // and id.
        for (int round = 0; round < 2; round++) {
            Ui.pump(1000);
            Intent i = shadowOf(app()).getNextStartedActivity();
            assertEquals(robot.userName, i.getStringExtra("account"));
            assertEquals(robot.id, i.getIntExtra("id", 0));
            while (shadowOf(app()).getNextStartedActivity() != null) ;
            // The call screen is built from the captured intent, since Robolectric only records
            // started activities.
            CommonAVChatActivity screen = Robolectric.buildActivity(CommonAVChatActivity.class, i).setup().get();
            Ui.pump(800);
            assertFalse(screen.isFinishing());
            screen.findViewById(R.id.tv_hang_up).performClick();
            assertTrue(Ui.next(screen, 2000) instanceof EvaluationImpressionActivity);
            app().sendBroadcast(new Intent("com.free.startlive"));
        }
        Ui.pump(1000);
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        // With IM logged out, the broadcast must not start a call. It toasts that the video chat
        // login failed, and nothing is started.
        NIMClient.getService(AuthService.class).logout();
        app().sendBroadcast(new Intent("com.free.startlive"));
        Ui.pump(1000);
        assertEquals("视频聊天系统登录失败，无法聊天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void callIsRefusedByBalanceAndAnchorState() {
        SocialProfileBean host = anchor();
        // The do-not-disturb switch is set while the anchor is still signed in; the caller then
        // signs in with a balance of 6.
        await(SocialProfileBean.class, cb -> new SocialProfilesRepository().upDateDisturbStatus(true, cb));
        SocialProfileBean me = Login.user(id("r"), 1);
        server.setBalance(me.userName, 6);
        main();
        // Each case pairs a profile with the toast its call button must show; null means a dialog
        // is expected instead. In every case no activity may start.
        String[][] cases = {{"anchor_jingjing", null}, {"anchor_mengmeng", "主播不在线，请稍后再试"},
                {host.userName, "主播开启了勿扰模式"}, {me.userName, "不可以和自己视频"}};
        for (String[] c : cases) {
            AnchorInfoDetailActivity d = detail(c[0]);
            d.findViewById(R.id.tv_avChat).performClick();
            Ui.pump(300);
            if (c[1] == null) assertNotNull(Ui.dialog(d));
            else assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(d).getNextStartedActivity());
        }
        LiveRepository lives = new LiveRepository();
        // A live call from this caller makes the anchor busy. It is ended at the close so that she
        // is no longer in a call.
        await(LiveBean.class, cb -> lives.startLive(me.id, host.id, cb));
        AnchorInfoDetailActivity busy = detail(host.userName);
        busy.findViewById(R.id.tv_avChat).performClick();
        Ui.pump(300);
        assertEquals("主播正在通话中，请稍后再试", ShadowToast.getTextOfLatestToast());
        await(LiveBean.class, cb -> lives.endLive(me.id, host.id, cb));
    }
}

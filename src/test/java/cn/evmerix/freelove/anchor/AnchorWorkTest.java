/*
 * Checks the anchor path against the backend server, which the tests also drive directly to
 * approve applications and set balances. A user applies from the Mine page through profile editing
 * and real-name entry, waits in review, and reaches the workstation once approved. An approved
 * anchor sets her per-minute fee, earns from calls billed through LiveRepository, and follows the
 * workstation's links. She can withdraw once income reaches the limit and an account is bound.
 * Repository replies arrive through into, which fills a one-slot box, and await pumps the looper
 * until that slot is set.
 */
package cn.evmerix.freelove.anchor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.socialProfile.ApplyAnchorResultBean;
import cn.evmerix.data.data.bean.socialProfile.PostSocialProfileBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.CommonRuleWebActivity;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.ui.anchorWorkstation.AVChatChargeSettingActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.AnchorIncomeActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.AnchorWorkstationActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.BindWithdrawAccountActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.FreeSettingActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.InviteAnchorRewardActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.OthersListActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.RealNameAuthenticationActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.WithdrawRecordListActivity;
import cn.evmerix.freelove.ui.mine.EditInfoActivity;
import cn.evmerix.freelove.ui.mine.anchor.AnchorVerifyActivity;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

/** Applying to be an anchor, the anchor workstation, withdraw. */
@RunWith(RobolectricTestRunner.class)
public class AnchorWorkTest {
    /**
     * The server is created as a field before each test method runs; approveAnchor and setBalance
     * below act on this instance.
     */
    private final BackendServer server = Backend.start();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads one child of a row container. In the asserts below, child 0 is the row's label and
     * child 1 its value, such as the fee text.
     */
    private static String side(Activity a, int id, int child) {
        return ((TextView) ((ViewGroup) a.findViewById(id)).getChildAt(child)).getText().toString();
    }

    /**
     * Returns the tv_content text of the dialog fragment that Ui.dialog finds on the screen.
     */
    private static String tips(FragmentActivity a) {
        return ((TextView) Ui.dialog(a).getDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    private static <T> T await(final Object[] box) {
        // Pumps in 100 ms steps, at most 50 times (5 s), until the slot is set. On timeout it
        // returns null, which makes the callers' instanceof checks fail.
        for (int i = 0; i < 50 && box[0] == null; i++) Ui.pump(100);
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    private static <T> DataCallBack<T> into(final Object[] box) {
        return new DataCallBack<T>() {
            public void onSuccess(T data) {
                // Null success data is stored as an empty string so that await still sees the slot
                // filled.
                box[0] = data == null ? "" : data;
            }

            public void onError(ApiErrorBean e) {
                // An error is stored rather than thrown, so await returns at once and the caller's
                // instanceof check fails on the AssertionError instead of waiting out the timeout.
                box[0] = new AssertionError(e.getInfo());
            }

            public void onComplete() {
            }
        };
    }

    private MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping main_tab5 shows the Mine page. The 1000 ms pump lets it load the profile, which
        // is how the stored account gets refreshed here.
        main.findViewById(R.id.main_tab5).performClick();
        Ui.pump(1000);
        return main;
    }

    /** A woman whose application the backend approved, her profile reloaded as Mine does. */
    private SocialProfileBean anchor(String name) {
        SocialProfileBean me = Login.user(name + System.nanoTime(), 2);
        Object[] box = new Object[1];
        // The application is sent while this user is signed in and approved by the server only
        // afterwards. mine() then reloads the stored profile so that type reads 4.
        new SocialProfilesRepository().applyAnchor("李小雨", "110101199001011234", into(box));
        assertTrue(await(box) instanceof ApplyAnchorResultBean);
        server.approveAnchor(me.getUserName());
        mine();
        assertEquals(4, AccountRepository.getUserProfiles().type);
        return AccountRepository.getUserProfiles();
    }

    /** A video call of the seed user user_dawei to the anchor, charged minutes times the anchor's fee. */
    private void callCharged(SocialProfileBean host, int minutes) {
        // The caller's balance is reset to 1000 on every call, so repeated calls never run dry.
        server.setBalance("user_dawei", 1000);
        LiveRepository lives = new LiveRepository();
        Object[] box = new Object[1];
        // startLive opens the call once; each deduct after it bills one minute.
        lives.startLive(11, host.id, into(box));
        assertTrue(await(box) instanceof LiveBean);
        for (int i = 0; i < minutes; i++) {
            // The slot is cleared before each minute so that await waits for this reply instead of
            // returning the previous one.
            box[0] = null;
            lives.deduct(11, host.id, into(box));
            assertTrue(await(box) instanceof LiveBean);
        }
    }

    @Test
    public void applyPendingThenApproved() {
        SocialProfileBean me = Login.user("apply" + System.nanoTime(), 2);
        MainActivity main = mine();
        View bench = main.findViewById(R.id.ovWorkBench);
        assertEquals(View.VISIBLE, bench.getVisibility());
        assertEquals("申请主播", side(main, R.id.ovWorkBench, 0));
        bench.performClick();
        EditInfoActivity edit = Ui.next(main, 2000);
        // A fresh user has no avatar, so saving the edit screen is blocked with the avatar toast
        // and goes no further.
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请设置您的头像", ShadowToast.getTextOfLatestToast());

        // The profile is completed through the repository rather than the form. The saved reply is
        // then stored so that the next save on the edit screen sees a complete profile.
        PostSocialProfileBean post = new PostSocialProfileBean();
        post.setAvatar("image/a/avatar.png");
        post.setBgImage("image/a/cover.png");
        post.setIntro("喜欢唱歌");
        post.setBirthday("631152000000");
        post.setHeight(165);
        post.setLocation("北京市-北京市");
        post.setProfessional("教师");
        post.setHoroscope("白羊座");
        post.setEmotionalState(0);
        post.setTargetType(0);
        Object[] box = new Object[1];
        new SocialProfilesRepository().upDateSelfInfo(post, into(box));
        AccountRepository.saveUserProfiles(AnchorWorkTest.<SocialProfileBean>await(box));
        bench.performClick();
        edit = Ui.next(main, 2000);
        // With the profile complete, saving leads on to real-name entry, which rejects a missing
        // ID number before it submits.
        edit.findViewById(R.id.btn_save).performClick();
        RealNameAuthenticationActivity real = Ui.next(edit, 2000);
        ((EditText) real.findViewById(R.id.et_real_name)).setText("李小雨");
        real.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) real.findViewById(R.id.et_id_card)).setText("110101199001011234");
        real.findViewById(R.id.tv_submit).performClick();
        Ui.pump(1500);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(real.isFinishing());

        // While the application is pending, the same bench row opens the review-status screen
        // instead of the editor. After the server approves it, the row opens the workstation.
        bench.performClick();
        AnchorVerifyActivity verify = Ui.next(main, 2000);
        Ui.pump(1000);
        assertEquals("您的主播申请正在审核中，请耐心等待", text(verify, R.id.tv_status));

        server.approveAnchor(me.getUserName());
        bench.performClick();
        assertTrue(Ui.next(main, 2000) instanceof AnchorWorkstationActivity);
    }

    @Test
    public void workstationFeeIncomeAndLinks() {
        SocialProfileBean me = anchor("station");
        AnchorWorkstationActivity ws = Robolectric.buildActivity(AnchorWorkstationActivity.class).setup().get();
        Ui.pump(1000);
        // A newly approved anchor's fee row shows 6 diamonds per minute, and income starts at 0.
        assertEquals("6钻石/分钟", side(ws, R.id.ovAvChatCost, 1));
        assertEquals("0", text(ws, R.id.tv_income));

        ws.findViewById(R.id.ovAvChatCost).performClick();
        AVChatChargeSettingActivity fee = Ui.next(ws, 2000);
        ((EditText) fee.findViewById(R.id.et_fee)).setText("");
        fee.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入每分钟收费钻石数", ShadowToast.getTextOfLatestToast());
        ((EditText) fee.findViewById(R.id.et_fee)).setText("15");
        fee.findViewById(R.id.tv_save).performClick();
        Ui.pump(1500);
        assertTrue(fee.isFinishing());
        assertEquals("15钻石/分钟", side(ws, R.id.ovAvChatCost, 1));

        // Two billed minutes at 15 give 30 diamonds, shown as both the current diamond count and
        // today's earnings, while the income field reads 15. A new workstation is built so that it
        // loads these figures.
        callCharged(me, 2);
        ws = Robolectric.buildActivity(AnchorWorkstationActivity.class).setup().get();
        Ui.pump(1000);
        assertEquals("15", text(ws, R.id.tv_income));
        assertEquals("当前钻石:30", text(ws, R.id.tv_daymon));
        ws.findViewById(R.id.ovMyEarnings).performClick();
        AnchorIncomeActivity income = Ui.next(ws, 2000);
        Ui.pump(1000);
        assertEquals("今日收益：30钻石", text(income, R.id.tv_today));

        // The two arrays pair by index: each link id must start the screen class at the same
        // position.
        int[] links = {R.id.ovAnchorHelp, R.id.ovInviteReward, R.id.ovFriendList, R.id.ovBeautiful, R.id.tv_money_record};
        Class<?>[] screens = {CommonRuleWebActivity.class, InviteAnchorRewardActivity.class, OthersListActivity.class,
                FreeSettingActivity.class, WithdrawRecordListActivity.class};
        for (int i = 0; i < links.length; i++) {
            ws.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(ws).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withdrawGatesBindAndRecords() {
        Login.user("plain" + System.nanoTime(), 2);
        AnchorWorkstationActivity ws = Robolectric.buildActivity(AnchorWorkstationActivity.class).setup().get();
        Ui.pump(1000);
        // For a user who is not an anchor, the withdraw button opens a tips dialog saying
        // withdrawal is not open, rather than a toast.
        ws.findViewById(R.id.iv_get_money).performClick();
        Ui.pump(300);
        assertEquals("提现功能暂未开放!", tips(ws));

        SocialProfileBean me = anchor("cash");
        // At the default fee of 6, six minutes (36 diamonds) are refused as under 20. A seventh
        // minute brings income to 21, which passes the limit but still needs a bound account.
        callCharged(me, 6);
        ws = Robolectric.buildActivity(AnchorWorkstationActivity.class).setup().get();
        Ui.pump(1000);
        ws.findViewById(R.id.iv_get_money).performClick();
        assertEquals("您的可提现金额不足20！", ShadowToast.getTextOfLatestToast());

        callCharged(me, 1);
        ws = Robolectric.buildActivity(AnchorWorkstationActivity.class).setup().get();
        Ui.pump(1000);
        assertEquals("21", text(ws, R.id.tv_income));
        ws.findViewById(R.id.iv_get_money).performClick();
        assertEquals("请设置您的提现账户!", ShadowToast.getTextOfLatestToast());

        ws.findViewById(R.id.tv_money_set).performClick();
        BindWithdrawAccountActivity bind = Ui.next(ws, 2000);
        ((EditText) bind.findViewById(R.id.et_real_name)).setText("李小雨");
        // Binding needs a name and an account. A missing account is refused first; a full form
        // then saves, toasts success and finishes.
        bind.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入提现账号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_account)).setText("lixiaoyu@example.com");
        bind.findViewById(R.id.tv_save).performClick();
        Ui.pump(1500);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        // The bind screen's return is delivered to the workstation by hand, with
        // REQUESTCODE_NOT_BIND_ACCOUNT in the result-code slot and no data. This lets the
        // workstation reload before the next withdraw tap.
        shadowOf(ws).receiveResult(bind.getIntent(), AnchorIncomeActivity.REQUESTCODE_NOT_BIND_ACCOUNT, null);
        Ui.pump(1000);
        ws.findViewById(R.id.iv_get_money).performClick();
        Ui.pump(1500);
        // A successful withdraw empties the income field and leaves one record of ¥21 pending
        // review.
        assertEquals("提现成功！领取记录可查看提现进度", tips(ws));
        assertEquals("0", text(ws, R.id.tv_income));

        WithdrawRecordListActivity records = Robolectric.buildActivity(WithdrawRecordListActivity.class).setup().get();
        Ui.pump(1500);
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand in a 480×1600 box so that the RecyclerView
        // creates its first row view.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("提现 ￥21  审核中"));
    }
}

/*
 * Covers links that lead away from the Mine tab: feedback submission, deep-link intake, the
 * audit-mode switch supplied by the backend, and the level, share, free-setting and rules pages.
 * Each test logs in a fresh account through Login.user with an id from MineUi.id. It then opens
 * screens from MainActivity and follows them with Ui.next. The audit test changes both server and
 * application state, and resets both in a finally block so that later tests start in normal mode.
 */
package cn.evmerix.freelove.mine.links;

import static cn.evmerix.freelove.mine.MineUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.evmerix.data.data.bean.deepLink.DeepLinkBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.CommonRuleWebActivity;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.MyApplication;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.deepLink.DeepLinkActivity;
import cn.evmerix.freelove.ui.SplashActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.FreeSettingActivity;
import cn.evmerix.freelove.ui.index.AnchorInfoDetailActivity;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

/** Feedback, the deep link, audit mode, the other Mine links. */
@RunWith(RobolectricTestRunner.class)
public class MineLinksTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own started
     * backend.
     */
    private final BackendServer server = Backend.start();

    @Test
    public void feedbackFromMineReachesTheBackend() {
        Login.user(id("fb"), 1);
        MainActivity main = main();
        click(mine(main), R.id.ovAdverse);
        Activity feedback = Ui.next(main, 2000);
        assertTrue(texts(feedback).startsWith("意见反馈\n"));
        // Submitting with empty content is refused with a toast; the request is only sent after
        // text is entered.
        click(feedback, R.id.tv_submit);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加语音聊天");
        click(feedback, R.id.tv_submit);
        // The extra pump lets the submit request reach the backend and its callback show the
        // success toast.
        Ui.pump(1000);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void deepLinkStoresItsDataAndGoesToTheSplash() {
        // A link without a code still forwards to the splash screen but stores no deep-link data.
        Activity link = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("freelove://open?userId=3"))).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
        assertNull(AccountRepository.getDeepLinkData());

        // With code, isHost and userId in the query, all three values are stored in
        // AccountRepository and the link activity finishes itself.
        link = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("freelove://open?code=AB12CD&isHost=true&userId=3"))).setup().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(link).getNextStartedActivity().getComponent().getClassName());
        assertTrue(link.isFinishing());
        DeepLinkBean bean = AccountRepository.getDeepLinkData();
        assertEquals("AB12CD/true/3", bean.code + "/" + bean.isHost + "/" + bean.userId);
    }

    @Test
    public void auditModeFromTheUpdateInfoHidesMineRowsAndTheCallButton() {
        Login.user(id("audit"), 2);
        // The server flag is set before the splash runs, because the app picks up audit mode
        // during the splash flow.
        server.setAuditMode(true);
        try {
            // Ui.next follows the splash to the MainActivity it starts within 3 s.
            MainActivity main = Ui.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 3000);
            Ui.pump(1000);
            assertTrue(MyApplication.isAuditMode() && AccountRepository.getAuditMode());
            String shown = texts(mine(main));
            // In audit mode the Mine list runs from the profile rows straight to feedback and
            // settings. The next line checks that the liked list and the host-application row are
            // gone.
            assertTrue(shown, shown.contains("个人资料\n我的相册\n去上传照片\n免打扰\n意见反馈\n设置"));
            assertFalse(shown, shown.contains("我喜欢的") || shown.contains("申请主播"));
            AnchorInfoDetailActivity.start(main, "anchor_xiaoyu");
            Activity detail = Ui.next(main, 2000);
            Ui.pump(1500);
            // The anchor detail page also hides its call button and the answer-rate text in audit
            // mode.
            assertEquals(View.GONE, detail.findViewById(R.id.tv_avChat).getVisibility());
            assertFalse(texts(detail), texts(detail).contains("接通率"));
        } finally {
            server.setAuditMode(false);
            MyApplication.setAuditMode(false);
        }
        // A second splash pass without the flag stores audit mode as false again and brings back
        // the full Mine list.
        MainActivity main = Ui.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 3000);
        Ui.pump(1000);
        assertFalse(AccountRepository.getAuditMode());
        assertTrue(texts(mine(main)).contains("我喜欢的\n个人资料\n我的相册\n去上传照片\n我的钱包\n"));
    }

    @Test
    public void levelShareFreeSettingAndRulesPagesShowTheirData() {
        Login.user(id("lvl"), 2);
        MainActivity main = main();
        View mine = mine(main);
        click(mine, R.id.ovUserLevel);
        Activity level = Ui.next(main, 2000);
        Ui.pump(500);
        assertEquals("我的等级\nLV.0\n", texts(level));
        click(mine, R.id.ovShare);
        Activity share = Ui.next(main, 2000);
        assertTrue(texts(share).contains("我的邀请码：" + AccountRepository.getUserProfiles().id));
        click(share, R.id.tv_share);
        // The share button starts a chooser. The shared text sits in its EXTRA_INTENT and ends
        // with the invite code, which equals the user's id.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("我的邀请码：" + AccountRepository.getUserProfiles().id));

        FreeSettingActivity.Companion.start(main);
        Activity free = Ui.next(main, 2000);
        ((Switch) free.findViewById(R.id.sw_free_video)).setChecked(true);
        ((EditText) free.findViewById(R.id.et_free_minutes)).setText("三");
        click(free, R.id.tv_save);
        assertEquals("true/0", AccountRepository.getFreeSettingBean().freeVideo + "/" + AccountRepository.getFreeSettingBean().freeMinutes);
        FreeSettingActivity.Companion.start(main);
        free = Ui.next(main, 2000);
        ((EditText) free.findViewById(R.id.et_free_minutes)).setText("3");
        click(free, R.id.tv_save);
        // A freshly built FreeSettingActivity reads back the saved switch and minutes, so the
        // values outlive the screen that saved them.
        free = Robolectric.buildActivity(FreeSettingActivity.class).setup().get();
        assertTrue(((Switch) free.findViewById(R.id.sw_free_video)).isChecked());
        assertEquals("3", ((EditText) free.findViewById(R.id.et_free_minutes)).getText().toString());

        CommonRuleWebActivity.start(main, "host_help", "主播帮助");
        Activity rules = Ui.next(main, 2000);
        Ui.pump(1000);
        assertTrue(texts(rules).startsWith("主播帮助\n"));
        // The rules page loads its HTML through loadDataWithBaseURL, and the WebView shadow
        // records the last data passed.
        String html = shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("1. 主播可在工作台设置通话收费标准。<br/>2. "));
        // An unknown rules key still opens the page but ends in the empty-content toast.
        CommonRuleWebActivity.start(main, "no_such_rules", "规则");
        Ui.next(main, 2000);
        Ui.pump(1000);
        assertEquals("暂无内容", ShadowToast.getTextOfLatestToast());
    }
}

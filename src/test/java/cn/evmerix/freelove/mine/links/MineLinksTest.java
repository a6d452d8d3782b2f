package cn.evmerix.freelove.mine.links;

import static cn.evmerix.freelove.mine.MineUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.MyApplication;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.deepLink.DeepLinkActivity;
import cn.evmerix.freelove.ui.SplashActivity;
import cn.evmerix.freelove.ui.index.AnchorInfoDetailActivity;
import cn.evmerix.freelove.ui.mine.MineFragment;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

/** Issue 5: feedback and reports, the deep link, audit mode, the other Mine links. */
@RunWith(RobolectricTestRunner.class)
public class MineLinksTest {

    private static View mine(MainActivity main) {
        main.findViewById(R.id.main_tab5).performClick();
        Ui.pump(1500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return f.getView();
        throw new AssertionError("no Mine tab");
    }

    @Test
    public void feedbackAndReport() {
        Login.user("j5fb" + System.nanoTime(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mine(main), R.id.ovAdverse);
        Activity fb = Ui.next(main, 2000);
        System.out.println("FB0\n" + texts(fb));
        click(fb, R.id.tv_submit);
        System.out.println("toast=" + ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.et_content)).setText("希望增加语音聊天");
        click(fb, R.id.tv_submit);
        Ui.pump(1000);
        System.out.println("toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + fb.isFinishing());
    }

    @Test
    public void deepLink() {
        Backend.start();
        Activity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("freelove://open?code=AB12CD&isHost=true&userId=3"))).setup().get();
        System.out.println("next=" + shadowOf(link).getNextStartedActivity() + " bean=" + cn.evmerix.base.util.GsonUtil.objectToJson(AccountRepository.getDeepLinkData()));
    }

    @Test
    public void auditMode() {
        Login.user("j5audit" + System.nanoTime(), 2);
        Backend.start().setAuditMode(true);
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            MainActivity main = Ui.next(splash, 3000);
            Ui.pump(1000);
            System.out.println("audit=" + MyApplication.isAuditMode());
            System.out.println("MINE\n" + texts(mine(main)));
            AnchorInfoDetailActivity.start(main, "anchor_xiaoyu");
            Activity detail = Ui.next(main, 2000);
            Ui.pump(1500);
            System.out.println("DETAIL\n" + texts(detail));
        } finally {
            Backend.start().setAuditMode(false);
            MyApplication.setAuditMode(false);
        }
    }

    @Test
    public void levelAndShare() {
        Login.user("j5lvl" + System.nanoTime(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        click(mine, R.id.ovUserLevel);
        Activity level = Ui.next(main, 2000);
        Ui.pump(500);
        System.out.println("LEVEL\n" + texts(level));
        click(mine, R.id.ovShare);
        Activity share = Ui.next(main, 2000);
        System.out.println("SHARE\n" + texts(share));
        click(share, R.id.tv_share);
        System.out.println("shared=" + shadowOf(share).getNextStartedActivity());
    }
}

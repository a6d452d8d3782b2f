/*
 * Exercises sign-in end to end against the backend. It checks that the splash screen routes on
 * whether a user is stored, and that a new account goes from Login.wechat through the registration
 * form to the main tabs. It also covers logging out from settings, and pixel checks on avatar
 * placeholders and on a button's overlaid word. Taps go through click, so each tap's posted work
 * has run before the next assertion, and screens a tap opens are picked up with Ui.next.
 */
package cn.evmerix.freelove;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.mine.MineUi;
import cn.evmerix.freelove.ui.SplashActivity;
import cn.evmerix.freelove.ui.mine.login.ChooseLoginTypeActivity;
import cn.evmerix.freelove.ui.mine.setting.SettingActivity;
import cn.evmerix.freelove.ui.mine.user.RegistInfoActivity;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /** A tap, then the looper runs (ButterKnife lets the next tap through once its posted runnable ran). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Ui.pump(100);
    }

    @Test
    public void startRoutesByStoredUser() {
        // The backend is started before the first launch. With no stored user the splash opens the
        // login-type chooser; once Login.user has stored one, a fresh splash opens MainActivity
        // instead.
        Backend.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Ui.next(splash, 3000) instanceof ChooseLoginTypeActivity);

        Login.user("start-" + System.nanoTime(), 1);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Ui.next(splash, 3000) instanceof MainActivity);
    }

    @Test
    public void newUserSignsInRegistersAndReachesTheTabs() throws Exception {
        Backend.start();
        // A name unique to this run makes the account new. Sign-in therefore lands on the
        // registration form, with both the account and the IM session already logged in.
        Activity regist = Login.wechat("new-" + System.nanoTime(), 1);
        assertTrue(regist instanceof RegistInfoActivity);
        assertTrue(AccountRepository.isLogin());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        // Each missing field blocks submit with its own toast, in form order. The avatar is
        // checked first, then the age once the avatar, nickname and area are all set.
        click(regist, R.id.tv_submit);
        assertEquals("请设置您的头像", ShadowToast.getTextOfLatestToast());
        click(regist, R.id.avatar_img);
        // The avatar tap starts a picker, and the test answers that request itself. It writes an
        // 8×8 PNG to a temp file and passes it as the one-item list of picked paths under
        // Boxing.EXTRA_RESULT.
        Intent pick = shadowOf(regist).getNextStartedActivity();
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getPath());
        shadowOf(regist).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Boxing.EXTRA_RESULT, paths));
        ((EditText) regist.findViewById(R.id.ep_niceName)).setText("小明");
        ((RegistInfoActivity) regist).onSelect(110000, 110100, 110101, "北京市", "北京市", "东城区");
        click(regist, R.id.tv_submit);
        assertEquals("请输入您的年龄", ShadowToast.getTextOfLatestToast());
        click(regist, com.xctd.suilian.R.id.tv_age);
        android.app.AlertDialog age = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the age dialog without changing it keeps its preselected value, which the
        // stored profile later reads back as 20.
        age.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.pump(100);
        click(regist, R.id.tv_submit);
        MainActivity main = Ui.next(regist, 3000);
        // The latest toast is used as the failure message, so a rejected submit shows its reason
        // instead of a bare null.
        assertNotNull(ShadowToast.getTextOfLatestToast(), main);
        // Two seconds of pumping let the profile save finish. The nickname, the oss/ path in the
        // avatar URL and the age are then read back from AccountRepository.
        Ui.pump(2000);
        assertEquals("小明", AccountRepository.getUserProfiles().getNickName());
        assertTrue(AccountRepository.getUserProfiles().getAvatarFull().contains("oss/"));
        assertEquals(Integer.valueOf(20), AccountRepository.getUserProfiles().getAge());

        ViewPager pager = main.findViewById(R.id.main_view_pager);
        // Tab buttons and pager pages are not numbered alike: main_tab5 selects page 3 and
        // main_tab2 selects page 1.
        click(main, R.id.main_tab5);
        assertEquals(3, pager.getCurrentItem());
        click(main, R.id.main_tab2);
        assertEquals(1, pager.getCurrentItem());

        // A new splash now finds the stored user and skips login.
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Ui.next(again, 3000) instanceof MainActivity);
    }

    @Test
    public void logOutReturnsToLogin() {
        Login.user("out-" + System.nanoTime(), 2);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logging out must do three things: clear the stored account, end the IM session, and
        // return to the login-type chooser.
        click(setting, R.id.tv_logout);
        assertTrue(Ui.next(setting, 2000) instanceof ChooseLoginTypeActivity);
        assertFalse(AccountRepository.isLogin());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    /** Whether the middle of a laid-out view is drawn opaque. */
    private static boolean drawn(View v) {
        // Renders the view into a bitmap of its own laid-out size, so the view must already have a
        // non-zero width and height or createBitmap throws. Only the centre pixel is tested, and
        // it must have alpha 255.
        Bitmap shot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        return Color.alpha(shot.getPixel(v.getWidth() / 2, v.getHeight() / 2)) == 255;
    }

    private static TextView word(View v, String text) {
        // Matches the whole text exactly. The test pairs it with assertNull to show that no view
        // carries a given word.
        return (TextView) MineUi.find(v, w -> w instanceof TextView && text.equals(((TextView) w).getText().toString()));
    }

    /** Drawn: the placeholder stands in for a missing avatar; a placeholder button's word covers it; the head's back arrow has none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUserWithoutAvatarSeesThePlaceholderAndEachButtonsWord() {
        Activity regist = Login.wechat("look-" + System.nanoTime(), 1);
        // NATIVE graphics mode makes draw produce real pixels, which drawn depends on. The short
        // pump lets the registration screen finish laying out first.
        Ui.pump(300);
        assertTrue(drawn(regist.findViewById(R.id.avatar_img)));
        assertNull(word(regist.getWindow().getDecorView(), "返回"));

        // A second fresh user is stored so that MineUi can open the Mine page of the main screen,
        // whose avatar must also draw the placeholder.
        Login.user("look-" + System.nanoTime(), 1);
        View mine = MineUi.mine(MineUi.main());
        assertTrue(drawn(mine.findViewById(R.id.cvAvator)));
        View vip = mine.findViewById(R.id.iv_charge_vip_btn);
        TextView vipWord = word(mine, "开通VIP");
        // The VIP word lies exactly over its button: same width, height and top. The non-zero
        // width rules out a match between two empty views.
        assertTrue(vip.getWidth() > 0);
        assertEquals(vip.getWidth(), vipWord.getWidth());
        assertEquals(vip.getHeight(), vipWord.getHeight());
        assertEquals(vip.getTop(), vipWord.getTop());
    }
}

package cn.evmerix.freelove;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.bilibili.boxing.Boxing;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.evmerix.data.data.provider.user.AccountRepository;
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
        Activity regist = Login.wechat("new-" + System.nanoTime(), 1);
        assertTrue(regist instanceof RegistInfoActivity);
        assertTrue(AccountRepository.isLogin());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        click(regist, R.id.tv_submit);
        assertEquals("请设置您的头像", ShadowToast.getTextOfLatestToast());
        click(regist, R.id.avatar_img);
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
        age.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.pump(100);
        click(regist, R.id.tv_submit);
        MainActivity main = Ui.next(regist, 3000);
        assertNotNull(ShadowToast.getTextOfLatestToast(), main);
        Ui.pump(2000);
        assertEquals("小明", AccountRepository.getUserProfiles().getNickName());
        assertTrue(AccountRepository.getUserProfiles().getAvatarFull().contains("oss/"));
        assertEquals(Integer.valueOf(20), AccountRepository.getUserProfiles().getAge());

        ViewPager pager = main.findViewById(R.id.main_view_pager);
        click(main, R.id.main_tab5);
        assertEquals(3, pager.getCurrentItem());
        click(main, R.id.main_tab2);
        assertEquals(1, pager.getCurrentItem());

        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Ui.next(again, 3000) instanceof MainActivity);
    }

    @Test
    public void logOutReturnsToLogin() {
        Login.user("out-" + System.nanoTime(), 2);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.tv_logout);
        assertTrue(Ui.next(setting, 2000) instanceof ChooseLoginTypeActivity);
        assertFalse(AccountRepository.isLogin());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }
}

/*
 * Exercises the user's own profile end to end: the Mine summary and the do-not-disturb toggle, and
 * editing the profile with pictures, choices and an album strip. It also covers managing the album
 * grid, a woman completing her profile from a card prompt, the info card with its edit page, and
 * the registration form. Inputs go through the MineUi helpers. Results are checked twice: once on
 * screen, and once by reading the profile back from the backend with self(). Pictures are temp
 * PNGs fed in as picker results, so uploads pass through the backend's storage and come back as
 * /oss/image/ URLs.
 */
package cn.evmerix.freelove.mine.profile;

import static cn.evmerix.freelove.mine.MineUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.socialProfile.ApplyAnchorResultBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.generalProvider.LiveShowRepository;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.mine.MineUi;
import cn.evmerix.freelove.ui.EditAlbumActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.TabEditPhotoFragment;
import cn.evmerix.freelove.ui.anchorWorkstation.PreViewAlbumActivity;
import cn.evmerix.freelove.ui.mine.EditInfoActivity;
import cn.evmerix.freelove.ui.mine.user.RegistInfoActivity;
import cn.evmerix.freelove.ui.mine.user.UserActivity;
import cn.evmerix.freelove.ui.mine.user.UserEditActivity;
import cn.evmerix.freelove.ui.mine.user.WomenEditActivity;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

/** The Mine tab, editing the own profile and album, completing a woman's profile, the info card, register info. */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Opens a region row and confirms whatever region the dialog preselects. The tests later
     * assert the location that this default produces.
     */
    private static void region(Activity a, int row) {
        click(a, row);
        // Ui.dialog returns the dialog fragment shown on that FragmentActivity, and the confirm
        // button lives in its view.
        Ui.dialog((FragmentActivity) a).getView().findViewById(R.id.base_region_ok).performClick();
        Ui.pump(300);
    }

    private static SocialProfileBean self() {
        // Blocks on getMySelfInfo so that assertions read what the backend stored, not what the
        // screen shows. Returns null if the call fails or times out.
        return MineUi.<SocialProfileBean>await(cb -> new SocialProfilesRepository().getMySelfInfo(cb));
    }

    @Test
    public void mineShowsOwnSummaryAndSavesDoNotDisturb() {
        String openid = id("mine");
        SocialProfileBean me = Login.user(openid, 1);
        // A second account follows the first, and then the first logs back in, so its Mine tab has
        // exactly one follower to report.
        Login.user(id("fan"), 2);
        MineUi.<EmptyBean>await(cb -> new SocialProfilesRepository().addFollow(me.id, cb));
        Login.user(openid, 1);
        View mine = mine(main());
        String shown = texts(mine);
        assertTrue(shown, shown.contains(openid + "\n25岁\nID:" + me.id + "\n") && shown.contains("\n1人喜欢了你！\n现在去开撩？\n"));
        assertTrue(shown, shown.contains("我的钱包\n0\n我的等级\nLV.0\n"));

        click(mine, R.id.tbSettingBtn);
        // The settings button in the Mine header turns do-not-disturb on, and the backend now
        // reports it.
        assertTrue(self().isDisturbStatus());

        AccountRepository.saveUserProfiles(null); // storage without the profile, and no server to load it from
        String api = System.getProperty("api.base.url");
        // Nothing listens on localhost port 1, so every request fails until the saved base URL is
        // put back.
        System.setProperty("api.base.url", "http://localhost:1/");
        MainActivity bare = Robolectric.buildActivity(MainActivity.class).setup().get();
        bare.findViewById(R.id.main_tab5).performClick();
        Ui.pump(500);
        // With no stored profile and no reachable server, the follower row cannot load the user
        // and shows the failure toast.
        bare.findViewById(R.id.rl_follower).performClick();
        assertEquals("用户信息获取失败", ShadowToast.getTextOfLatestToast());
        System.setProperty("api.base.url", api);
        // Pumps again after the URL is restored, so callbacks queued by the failed requests run
        // inside this test.
        Ui.pump(1000);
    }

    @Test
    public void editOwnProfileWithItsAlbumStrip() throws Exception {
        Login.user(id("edit"), 2);
        MainActivity main = main();
        View mine = mine(main);
        click(mine, R.id.ll_info);
        Activity edit = Ui.next(main, 2000);
        click(edit, R.id.rl_head);
        pick(edit, png(0xFFFF0000));
        click(edit, R.id.rl_page);
        pick(edit, png(0xFF00FF00));
        type(edit, R.id.et_name, "小美");
        type(edit, R.id.et_intro, "喜欢旅行");
        click(edit, R.id.rl_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 is May and the saved birthday later reads
        // 1995-05-20.
        date.updateDate(1995, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(edit, R.id.rl_height);
        pickNumber(165);
        region(edit, R.id.rl_location);
        click(edit, R.id.rl_job);
        // The item indices picked here (job 2, star 3, state 0, purpose 1) are checked by their
        // texts after the screen is reopened. Purpose index 1 is also stored as targetType 1.
        chooseItem(2);
        click(edit, R.id.rl_star);
        chooseItem(3);
        click(edit, R.id.rl_motion);
        chooseItem(0);
        click(edit, R.id.rl_find);
        chooseItem(1);

        click(edit, R.id.btn_pic_add);
        pick(edit, png(0xFF0000FF));
        // The strip holds only the picture just added, so it has one item.
        RecyclerView strip = laidOut(edit.findViewById(R.id.recycler_view));
        assertEquals(1, strip.getAdapter().getItemCount());
        strip.getChildAt(0).findViewById(R.id.img).performClick();
        // Tapping the thumbnail starts the preview for a result. The test builds that preview
        // itself and later hands its result back by hand.
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity preview = Robolectric.buildActivity(PreViewAlbumActivity.class, open).setup().get();
        assertEquals("删除", texts(preview.findViewById(R.id.tv_menu)).trim());
        click(preview, R.id.tv_menu);
        // The preview's delete sets its result intent. Returning it to the edit screen with
        // RESULT_OK removes the picture, leaving the strip empty.
        shadowOf(edit).receiveResult(open, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        Ui.pump(1500);
        assertEquals(0, strip.getAdapter().getItemCount());

        click(edit, R.id.btn_save);
        Ui.pump(1500);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        SocialProfileBean p = self();
        assertEquals("小美", p.getNickName());
        // Both uploads replaced the avatar and background with URLs from the backend's image
        // storage.
        assertTrue(p.getAvatarFull().contains("/oss/image/") && p.getBgImageFull().contains("/oss/image/"));
        assertEquals(165, (int) p.getHeight());
        assertEquals(1, (int) p.getTargetType());

        // A new edit screen built after saving shows every field as stored, including height with
        // its cm unit and the region default as location.
        Activity again = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        assertTrue(texts(again), texts(again).contains("小美\n生日\n1995-05-20\n身高\n165cm\n地区\n北京市-北京市\n职业\n医生\n星座\n巨蟹座\n"
                + "情感状态\n单身\n交友目的\n交友\n个人签名\n喜欢旅行"));

        click(mine, R.id.ovWorkBench);
        Activity apply = Ui.next(main, 2000);
        // The workbench entry starts the apply screen with fromType 2. The default of 1 passed to
        // getIntExtra would show up if the extra were missing.
        assertEquals(2, apply.getIntent().getIntExtra("fromType", 1));
        // Clearing the name and saving is refused with a toast, and the screen stays open.
        type(apply, R.id.et_name, "");
        click(apply, R.id.btn_save);
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
    }

    @Test
    public void manageOwnAlbum() throws Exception {
        Login.user(id("album"), 2);
        MainActivity main = main();
        click(mine(main), R.id.ll_album);
        Activity album = Ui.next(main, 2000);
        Ui.pump(1000);
        RecyclerView grid = laidOut(find(album.getWindow().getDecorView(), RecyclerView.class));
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        // A cancelled pick adds nothing, so the grid keeps its single entry.
        pick(album);
        assertEquals(1, grid.getAdapter().getItemCount());

        grid.getChildAt(0).performClick();
        // Two pictures picked at once give three grid entries; deleting the first child's picture
        // leaves two.
        pick(album, png(0xFF0000FF), png(0xFF00FFFF));
        assertEquals(3, laidOut(grid).getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Ui.pump(1000);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The backend agrees: of the two uploads, one photo remains, read as page 0 with size 9.
        assertEquals(1, MineUi.<VideoShowBean>awaitList(cb -> new LiveShowRepository().getSelfShowPhotoList(0, 9, cb)).getList().size());

        // After recreate, exactly one TabEditPhotoFragment remains, so the grid fragment is not
        // added twice.
        ActivityController<EditAlbumActivity> turned = Robolectric.buildActivity(EditAlbumActivity.class).setup().recreate();
        long grids = turned.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TabEditPhotoFragment).count();
        assertEquals(1, grids);
    }

    @Test
    public void womanCompletesHerProfileFromTheCardsPrompt() throws Exception {
        SocialProfileBean man = Login.user(id("host"), 1);
        // A man applies as an anchor and the backend approves him, so there is a host card for the
        // woman to see.
        MineUi.<ApplyAnchorResultBean>await(cb -> new SocialProfilesRepository().applyAnchor("王强", "110101199001011234", cb));
        Backend.start().approveAnchor(man.getUserName());
        Login.user(id("women"), 2);
        // The stored value "4" is set before the main screen opens. The dislike tap on the card
        // then shows the incomplete-profile prompt.
        AccountRepository.saveNearTimes("4");
        MainActivity main = main();
        Ui.pump(1000);
        click(main, R.id.iv_dislike);
        View prompt = Ui.dialog(main).getView();
        assertTrue(texts(prompt).contains("您的资料不全，无法查看!现在去完善资料吗？"));
        click(prompt, R.id.tv_right);
        Activity women = Ui.next(main, 2000);
        assertTrue(women instanceof WomenEditActivity);
        // Submitting before an avatar is chosen is refused first.
        click(women, R.id.tv_submit);
        assertEquals("请设置您的头像", ShadowToast.getTextOfLatestToast());

        click(women, R.id.avatar_img);
        pick(women, png(0xFFFFFF00));
        click(women, R.id.rl_age);
        pickNumber(26);
        region(women, R.id.rl_from);
        click(women, R.id.rl_vocation);
        chooseItem(4);
        click(women, R.id.rl_height);
        pickNumber(168);
        click(women, R.id.rl_weight);
        pickNumber(50);
        click(women, R.id.rl_constellation);
        chooseItem(5);
        type(women, R.id.ep_signTip, "爱笑的女孩");
        click(women, R.id.tv_submit);
        Ui.pump(2000);
        assertTrue(women.isFinishing());
        SocialProfileBean p = self();
        // Vocation index 4 and constellation index 5 come back as the strings asserted, with the
        // region default as location.
        assertEquals("白领/处女座/爱笑的女孩/北京市-北京市", p.getProfessional() + "/" + p.getHoroscope() + "/" + p.getIntro() + "/" + p.getLocation());
        assertEquals("26/168/50", p.getAge() + "/" + p.getHeight() + "/" + p.getWeight());
        assertTrue(p.getAvatarFull().contains("/oss/image/"));
    }

    @Test
    public void ownInfoCardAndItsEditButton() {
        SocialProfileBean me = Login.user(id("card"), 1);
        MainActivity main = main();
        View mine = mine(main);
        click(mine, R.id.itemMineTopView);
        Activity card = Ui.next(main, 2000);
        assertTrue(card instanceof UserActivity);
        // The card shows the nickname, the id and the age of 25 that the account had after
        // Login.user, without any edits.
        assertTrue(texts(card), texts(card).contains(me.getNickName() + "\nID：" + me.id + "\n年龄\n25岁\n"));
        click(card, R.id.ivEditBtn);
        Activity edit = Ui.next(card, 2000);
        assertTrue(edit instanceof UserEditActivity);
        type(edit, R.id.et_name, "小王");
        click(edit, R.id.rl_motion);
        chooseItem(1);
        // Saving on the edit page updates the still-open card and the Mine tab without reopening
        // either.
        click(edit, R.id.btn_save);
        Ui.pump(1500);
        assertTrue(texts(card), texts(card).startsWith("小王\n") && texts(card).contains("情感状态\n恋爱中\n"));
        assertTrue(texts(mine).contains("小王\n"));
    }

    @Test
    public void registInfoRefusesAMissingNicknameAndCityThenSaves() throws Exception {
        // Login.wechat returns the registration info screen that the login flow led to.
        Activity regist = Login.wechat(id("reg"), 2);
        click(regist, R.id.avatar_img);
        pick(regist, png(0xFF123456));
        click(regist, R.id.tv_submit);
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.ep_niceName, "小红");
        // The age row's id comes from the com.xctd.suilian R class, not the app's own.
        click(regist, com.xctd.suilian.R.id.tv_age);
        pickNumber(22);
        click(regist, R.id.tv_submit);
        // Validation runs in order: nickname first, then city, each refused with its own toast.
        assertEquals("请填写您所在的城市", ShadowToast.getTextOfLatestToast());
        region(regist, R.id.tv_city);
        click(regist, R.id.tv_submit);
        assertTrue(Ui.next(regist, 3000) instanceof MainActivity);
        Ui.pump(2000);
        SocialProfileBean p = self();
        // Besides the location text, the backend stored city id 110100 for the preselected region.
        assertEquals("小红/22/北京市-北京市/110100", p.getNickName() + "/" + p.getAge() + "/" + p.getLocation() + "/" + p.getFromCityId());
        assertTrue(p.getAvatarFull().contains("/oss/image/"));

        ActivityController<RegistInfoActivity> left = Robolectric.buildActivity(RegistInfoActivity.class).setup();
        // Destroying a RegistInfoActivity releases exactly one bound service connection, so the
        // count drops by one.
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        left.pause().stop().destroy();
        assertEquals(bound - 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }
}

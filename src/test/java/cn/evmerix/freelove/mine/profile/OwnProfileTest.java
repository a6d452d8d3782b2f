package cn.evmerix.freelove.mine.profile;

import static cn.evmerix.freelove.mine.MineUi.*;
import cn.evmerix.freelove.mine.MineUi;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.dialog.BuyVipDialog;
import cn.evmerix.freelove.ui.mine.MineFragment;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

/** Issue 5: the Mine tab and the own profile screens. */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

    private static View mine(MainActivity main) {
        main.findViewById(R.id.main_tab5).performClick();
        Ui.pump(1500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return f.getView();
        throw new AssertionError("no Mine tab");
    }

    @Test
    public void mineShowsOwnProfileAndSavesDoNotDisturb() {
        SocialProfileBean me = Login.user("j5mine" + System.nanoTime(), 1);
        MineUi.<cn.evmerix.data.data.bean.EmptyBean>await(cb -> new SocialProfilesRepository().addFollow(1, cb));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        String shown = texts(mine);
        System.out.println("MINE:\n" + shown);
        click(mine, R.id.tbSettingBtn);
        Ui.pump(500);
        System.out.println("disturb=" + AccountRepository.getUserProfiles().isDisturbStatus());
        click(mine, R.id.rl_follower);
        System.out.println("next=" + shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void editOwnProfile() throws Exception {
        Login.user("j5edit" + System.nanoTime(), 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mine(main), R.id.ll_info);
        android.app.Activity edit = Ui.next(main, 2000);
        System.out.println("EDIT0:\n" + texts(edit));
        click(edit, R.id.rl_head);
        pick(edit, png(0xFFFF0000));
        click(edit, R.id.rl_page);
        pick(edit, png(0xFF00FF00));
        System.out.println("avatar=" + AccountRepository.getUserProfiles().getAvatarFull() + " bg=" + AccountRepository.getUserProfiles().getBgImageFull());
        ((android.widget.EditText) edit.findViewById(R.id.et_name)).setText("");
        ((android.widget.EditText) edit.findViewById(R.id.et_intro)).setText("喜欢旅行");
        click(edit, R.id.rl_birthday);
        android.app.DatePickerDialog dp = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dp.updateDate(1995, 4, 20);
        dp.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        click(edit, R.id.rl_height);
        pickNumber(165);
        click(edit, R.id.rl_location);
        android.support.v4.app.DialogFragment region = Ui.dialog((android.support.v4.app.FragmentActivity) edit);
        region.getView().findViewById(cn.evmerix.freelove.R.id.base_region_ok).performClick();
        Ui.pump(300);
        click(edit, R.id.rl_job);
        chooseItem(2);
        click(edit, R.id.rl_star);
        chooseItem(3);
        click(edit, R.id.rl_motion);
        chooseItem(0);
        click(edit, R.id.rl_find);
        chooseItem(1);
        System.out.println("EDIT1:\n" + texts(edit));
        click(edit, R.id.btn_save);
        Ui.pump(1500);
        System.out.println("toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " finishing=" + edit.isFinishing());
        SocialProfileBean p = AccountRepository.getUserProfiles();
        System.out.println("saved: " + cn.evmerix.base.util.GsonUtil.objectToJson(p));
    }

    @Test
    public void manageAlbum() throws Exception {
        Login.user("j5album" + System.nanoTime(), 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mine(main), R.id.ll_album);
        android.app.Activity album = Ui.next(main, 2000);
        Ui.pump(1000);
        android.support.v7.widget.RecyclerView grid = find(album.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        System.out.println("ALBUM0 items=" + grid.getAdapter().getItemCount());
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();
        Ui.pump(300);
        pick(album, png(0xFF0000FF), png(0xFF00FFFF));
        Ui.pump(2000);
        System.out.println("ALBUM1 items=" + grid.getAdapter().getItemCount());
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Ui.pump(1000);
        System.out.println("ALBUM2 items=" + grid.getAdapter().getItemCount() + " server=" + MineUi.<cn.evmerix.data.data.bean.video.VideoShowBean>awaitList(cb -> new cn.evmerix.data.data.generalProvider.LiveShowRepository().getSelfShowPhotoList(0, 9, cb)).getSize());
    }

    @Test
    public void womenCompleteProfile() throws Exception {
        SocialProfileBean man = Login.user("j5host" + System.nanoTime(), 1);
        MineUi.<cn.evmerix.data.data.bean.socialProfile.ApplyAnchorResultBean>await(cb -> new SocialProfilesRepository().applyAnchor("王强", "110101199001011234", cb));
        Backend.start().approveAnchor(man.getUserName());
        Login.user("j5women" + System.nanoTime(), 2);
        AccountRepository.saveNearTimes("4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.pump(2000);
        View dislike = main.findViewById(R.id.iv_dislike);
        System.out.println("dislike=" + dislike);
        dislike.performClick();
        Ui.pump(300);
        View prompt = Ui.dialog(main).getView();
        System.out.println("PROMPT " + texts(prompt));
        click(prompt, R.id.tv_right);
        android.app.Activity women = Ui.next(main, 2000);
        System.out.println("WOMEN0:\n" + texts(women));
        click(women, R.id.tv_submit);
        System.out.println("toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(women, R.id.avatar_img);
        pick(women, png(0xFFFFFF00));
        click(women, R.id.rl_age); pickNumber(26);
        click(women, R.id.rl_from);
        Ui.dialog((android.support.v4.app.FragmentActivity) women).getView().findViewById(cn.evmerix.freelove.R.id.base_region_ok).performClick();
        Ui.pump(300);
        click(women, R.id.rl_vocation); chooseItem(4);
        click(women, R.id.rl_height); pickNumber(168);
        click(women, R.id.rl_weight); pickNumber(50);
        click(women, R.id.rl_constellation); chooseItem(5);
        ((android.widget.EditText) women.findViewById(R.id.ep_signTip)).setText("爱笑的女孩");
        System.out.println("WOMEN1:\n" + texts(women));
        click(women, R.id.tv_submit);
        Ui.pump(3000);
        System.out.println("toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " finishing=" + women.isFinishing());
        System.out.println("saved: " + cn.evmerix.base.util.GsonUtil.objectToJson(AccountRepository.getUserProfiles()));
    }

    @Test
    public void ownInfoCard() throws Exception {
        Login.user("j5card" + System.nanoTime(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(mine(main), R.id.itemMineTopView);
        android.app.Activity card = Ui.next(main, 2000);
        System.out.println("CARD0 " + card + "\n" + texts(card));
        click(card, R.id.ivEditBtn);
        android.app.Activity edit = Ui.next(card, 2000);
        System.out.println("EDITOR " + edit);
        ((android.widget.EditText) edit.findViewById(R.id.et_name)).setText("小王");
        click(edit, R.id.rl_motion);
        chooseItem(1);
        click(edit, R.id.btn_save);
        Ui.pump(1500);
        System.out.println("CARD1\n" + texts(card));
    }

    @Test
    public void registInfoChecks() throws Exception {
        android.app.Activity regist = Login.wechat("j5reg" + System.nanoTime(), 2);
        System.out.println("REG0 " + regist + "\n" + texts(regist));
        click(regist, R.id.avatar_img);
        pick(regist, png(0xFF123456));
        click(regist, R.id.tv_submit);
        System.out.println("toast1=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) regist.findViewById(R.id.ep_niceName)).setText("小红");
        click(regist, com.xctd.suilian.R.id.tv_age); pickNumber(22);
        click(regist, R.id.tv_submit);
        System.out.println("toast2=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " next=" + shadowOf(regist).peekNextStartedActivity());
    }
}

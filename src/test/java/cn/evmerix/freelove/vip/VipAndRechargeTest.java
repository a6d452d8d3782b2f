/*
 * Checks VIP and recharge flows against the test backend. It covers the VIP page state and tabs,
 * buying VIP through the Alipay dialog, balance rows with the first-recharge bonus and WeChat
 * recharge, the account refresh service, the VIP charge tiles, and screens whose configs failed to
 * load. Payment SDK answers are controlled through PayTask.setAnswerPaid and
 * WXAPIFactory.setPayAnswerPaid, and are reset before and after every test so no test inherits a
 * paid answer. A paid order only credits the account after providerPaysNewestOrder marks it paid
 * on the server and the account refresh service is run by hand.
 */
package cn.evmerix.freelove.vip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.evmerix.data.data.bean.pay.RechargeOrderBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.RechargeRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.dialog.BuyVipDialog;
import cn.evmerix.freelove.service.AccountInfoIntentService;
import cn.evmerix.freelove.ui.BuyVipActivity;
import cn.evmerix.freelove.ui.VipChargeFragment;
import cn.evmerix.freelove.ui.mine.RechargeActivity;
import cn.evmerix.freelove.ui.mine.user.BalanceActivity;
import testsupport.Backend;
import testsupport.Login;
import testsupport.Ui;

/** VIP page, buying VIP, balance and recharge, the account refresh. */
@RunWith(RobolectricTestRunner.class)
public class VipAndRechargeTest {
    /**
     * A fresh backend for each test, assigned in setUp.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        PayTask.setAnswerPaid(false);
        WXAPIFactory.setPayAnswerPaid(false);
    }

    @After
    public void tearDown() {
        PayTask.setAnswerPaid(false);
        WXAPIFactory.setPayAnswerPaid(false);
    }

    /**
     * Logs in a fresh account with a nanoTime suffix and switches MainActivity to the Mine tab. It
     * returns the activity, not the tab view.
     */
    private MainActivity mine(String name) {
        Login.user(name + System.nanoTime(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab5).performClick();
        Ui.pump(800);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String right(View option) {
        // Reads the row's second child as its right-hand value, so it relies on the row keeping a
        // TextView at index 1.
        return ((TextView) ((ViewGroup) option).getChildAt(1)).getText().toString();
    }

    /** What the pay provider's notice does for the newest order, then the account refresh the screen started. */
    private void providerPaysNewestOrder() {
        final String[] no = new String[1];
        // Page 0 with size 1 yields only the newest order, whose number is needed to mark it paid
        // on the server.
        new RechargeRepository().getRechargeOrderList(0, 1, new DataListCallBack<RechargeOrderBean>() {
            public void onSuccess(ListData<RechargeOrderBean> data) {
                no[0] = data.getList().get(0).getNo();
            }

            public void onError(ApiErrorBean e) {
            }

            public void onComplete() {
            }
        });
        // Waits up to about 3 s; if the list never arrives, no[0] stays null and payOrder receives
        // null.
        for (int i = 0; i < 30 && no[0] == null; i++) Ui.pump(100);
        server.payOrder(no[0]);
        // The refresh must already have been started by the screen; the assertion fails the test
        // when no such service was recorded.
        assertTrue(runAccountRefresh());
    }

    /** Runs the account refresh a screen started (Robolectric only records started services); false when none was. */
    private static boolean runAccountRefresh() {
        Intent i;
        // Recorded services other than AccountInfoIntentService are dequeued and dropped until one
        // matches or the queue is empty.
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (i != null && !i.getComponent().getClassName().equals(AccountInfoIntentService.class.getName()));
        if (i == null) return false;
        // Runs the service on the test thread, and the pump lets its result reach storage and the
        // open screens.
        Robolectric.buildIntentService(AccountInfoIntentService.class, i).create().handleIntent();
        Ui.pump(1500);
        return true;
    }

    @Test
    public void vipPageShowsStateAndTabs() {
        MainActivity main = mine("vippage");
        main.findViewById(R.id.iv_charge_vip_btn).performClick();
        BuyVipActivity page = Ui.next(main, 2000);
        Ui.pump(800);
        assertEquals(AccountRepository.getUserProfiles().getNickName(), text(page, R.id.tvUserName));
        assertEquals("暂未激活会员", text(page, R.id.tv_user_tips));
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("谁喜欢我", tabs.getTabAt(1).getText());
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        Ui.pump(800);
        assertEquals("还没有人喜欢你！快去缘分匹配吧", text(page, R.id.tv_Focus_label_tips));

        // With VIP set on the server, a new MainActivity refreshes the profile, so a freshly built
        // VIP page shows the VIP text.
        server.setVip(AccountRepository.getUserProfiles().getUserName(), true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.pump(1500);
        assertEquals("您已经是VIP", text(Robolectric.buildActivity(BuyVipActivity.class).setup().get(), R.id.tv_user_tips));
    }

    @Test
    public void buyVipTilesThenUnpaidThenPaid() {
        mine("buyvip");
        BuyVipActivity page = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        page.findViewById(R.id.iv_buy_vip_btn).performClick();
        BuyVipDialog dialog = Ui.next(page, 2000);
        Ui.pump(1500);
        assertEquals("VIP月卡", text(dialog, R.id.tv_goods_name_one));
        assertEquals("￥ 30.0", text(dialog, R.id.tv_goods_price_one));
        assertEquals("送100.0钻石", text(dialog, R.id.tv_goods_average_one));
        assertEquals("9.0折", text(dialog, R.id.tv_discount_one));
        assertEquals("最受欢迎", text(dialog, R.id.tv_discount_two));
        assertEquals("VIP年卡", text(dialog, R.id.tv_goods_name_three));

        // Choosing the third tile moves the discount badge to it. The second badge becomes
        // INVISIBLE, which keeps its space in the layout.
        dialog.findViewById(R.id.ll_price_three).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_discount_three).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_discount_two).getVisibility());
        // Drains any refresh started while the dialog opened, so the later check sees only what
        // the cancelled payment started.
        runAccountRefresh();
        dialog.findViewById(R.id.btn_alipay_charge).performClick();
        Ui.pump(2000);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        // A cancelled payment starts no account refresh.
        assertFalse(runAccountRefresh());

        PayTask.setAnswerPaid(true);
        dialog.findViewById(R.id.btn_alipay_charge).performClick();
        Ui.pump(2000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
        assertTrue(page.isFinishing());
        providerPaysNewestOrder();
        // Only after the server marks the order paid and the refresh runs does the stored
        // available balance reach 1500.
        assertEquals(1500.0, AccountRepository.getAccountBean().getBaseAvailable(), 0.001);
    }

    @Test
    public void balanceRowsFirstRechargeBonusAndWechatRecharge() {
        MainActivity main = mine("balance");
        main.findViewById(R.id.ll_balance).performClick();
        BalanceActivity balance = Ui.next(main, 2000);
        Ui.pump(1500);
        assertEquals("0", text(balance, R.id.balance));
        RecyclerView rows = balance.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        View first = rows.getChildAt(0);
        assertEquals("60钻石", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("送30钻石", ((TextView) first.findViewById(R.id.tv_reward)).getText().toString());
        assertEquals("首充5.0折", ((TextView) first.findViewById(R.id.tv_discount)).getText().toString());

        first.findViewById(R.id.tv_recharge_money).performClick();
        RechargeActivity recharge = Ui.next(balance, 2000);
        assertEquals("￥ 6", text(recharge, R.id.tv_price));
        recharge.findViewById(R.id.btn_weixin_charge).performClick();
        Ui.pump(1500);
        // With no package named com.tencent.mm installed, the WeChat button only shows the install
        // toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing that package name in the shadow package manager lets the payment start; the
        // SDK answer is still unpaid at this point.
        shadowOf(recharge.getPackageManager()).installPackage(wechat);
        recharge.findViewById(R.id.btn_weixin_charge).performClick();
        Ui.pump(1500);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());

        WXAPIFactory.setPayAnswerPaid(true);
        recharge.findViewById(R.id.btn_weixin_charge).performClick();
        Ui.pump(1500);
        assertTrue(recharge.isFinishing());
        providerPaysNewestOrder();
        // The 60 bought plus the 30 first-recharge bonus gives a balance of 90.
        assertEquals("90", text(balance, R.id.balance));
        // Laid out again after the first recharge: the first row's bonus text is GONE and the
        // second row shows its regular discount.
        rows.layout(0, 0, 480, 2000);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_reward).getVisibility());
        assertEquals("9.0折", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_discount)).getText().toString());
    }

    @Test
    public void accountRefreshStoresAccountAndUpdatesMine() {
        MainActivity main = mine("refresh");
        // A balance set on the server reaches storage and the Mine balance row only after the
        // refresh service runs.
        server.setBalance(AccountRepository.getUserProfiles().getUserName(), 42);
        AccountInfoIntentService.start(main);
        assertTrue(runAccountRefresh());
        assertEquals(42.0, AccountRepository.getAccountBean().getBaseAvailable(), 0.001);
        assertEquals("42", right(main.findViewById(R.id.ll_balance)));
    }

    @Test
    public void vipChargeTilesShowPricePerDay() {
        mine("charge");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        balance.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new VipChargeFragment()).commitNow();
        Ui.pump(1500);
        assertEquals("VIP季卡", text(balance, R.id.tv_month_two));
        assertEquals("￥ 78.0", text(balance, R.id.tv_price_two));
        assertEquals("￥2.6/天", text(balance, R.id.tv_price_day_two));
        assertEquals("送300.0钻石", text(balance, R.id.tv_send_two));
        balance.findViewById(R.id.btn_charge_three).performClick();
        Intent next = shadowOf(balance).getNextStartedActivity();
        // The third tile's click passes its goods id and price in the intent it starts.
        assertEquals(603, next.getIntExtra("id", 0));
        assertEquals(268.0, next.getDoubleExtra("price", 0), 0.001);
    }

    @Test
    public void payAndChargeWaitForTheirConfigsAndClosedVipScreensLeaveTheBus() {
        mine("noconfigs");
        String api = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://localhost:1/"); // no server: the configs fail to load
        ActivityController<BuyVipActivity> page = Robolectric.buildActivity(BuyVipActivity.class).setup();
        ActivityController<BuyVipDialog> dialog = Robolectric.buildActivity(BuyVipDialog.class).setup();
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        balance.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new VipChargeFragment()).commitNow();
        Ui.pump(1500);
        // The real URL is restored only after the config requests have failed, so the clicks below
        // find no config loaded.
        System.setProperty("api.base.url", api);
        dialog.get().findViewById(R.id.btn_alipay_charge).performClick();
        dialog.get().findViewById(R.id.btn_weixin_charge).performClick();
        balance.findViewById(R.id.btn_charge_one).performClick();
        Ui.pump(500);
        // Without configs, neither pay button closes the dialog and the charge tile starts
        // nothing.
        assertFalse(dialog.get().isFinishing());
        assertNull(shadowOf(balance).getNextStartedActivity());

        // Destroying the VIP page and the dialog must unregister both from the default EventBus.
        page.pause().stop().destroy();
        dialog.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(page.get()));
        assertFalse(EventBus.getDefault().isRegistered(dialog.get()));
    }
}

/*
 * Walks the recharge flow against BackendServer while logged in as a user. It lists recharge
 * configs, creates an order from the first one, looks up an order by id and asks PayRepository for
 * Alipay and WeChat pay parameters built on the order number. A second test logs in as an anchor
 * and checks the withdraw-account lookup before and after binding one.
 */
package cn.evmerix.data.data.generalProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.evmerix.data.DataTestBase;
import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.PostBindWithdrawAccountsBean;
import cn.evmerix.data.data.bean.pay.PostCreateRechargeOrder;
import cn.evmerix.data.data.bean.pay.RechargeConfigsBean;
import cn.evmerix.data.data.bean.pay.RechargeOrderBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.WithdrawAccountBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.provider.pay.PayRepository;
import cn.evmerix.data.http.generalApi.GeneralApi;

/**
 * RechargeRepository and PayRepository: recharge order with its pay parameters, withdraw account.
 */
public class RechargeRepositoryTest extends DataTestBase {
    private final RechargeRepository mRepository = new RechargeRepository();

    @Test
    public void orderFromConfigThenPayParameters() throws Exception {
        login("user_xiaoming");
        Rec<RechargeConfigsBean> configs = new Rec<>();
        // This four-argument overload returns a list. The two-argument overload below looks up a
        // single order by id.
        mRepository.rechargeConfigs(100, 0, 5, configs);
        RechargeConfigsBean config = configs.await().list.getList().get(0);
        assertEquals("VIP月卡", config.getProductname());
        // The first config is expected to be the one named VIP月卡, with a reward discount of 90.
        assertEquals(90, config.getRewardDiscount());

        PostCreateRechargeOrder post = new PostCreateRechargeOrder();
        post.setRechargeConfigId(config.getId());
        Rec<RechargeOrderBean> order = new Rec<>();
        mRepository.createRechargeOrder(post, order);
        // The order number links the order to both pay requests below.
        String no = order.await().data.getNo();
        assertNotNull(no);
        // Places a second order synchronously through GeneralApi.execute(), bypassing the
        // callbacks, only to get a known id and number to look up.
        JsonObject placed = GeneralApi.getInstance().postData("logic-transaction/recharge:orders", post).execute().body().getData();
        Rec<RechargeOrderBean> byId = new Rec<>();
        mRepository.rechargeConfigs(placed.get("id").getAsInt(), byId);
        // The lookup by id must return the number the direct post reported.
        assertEquals(placed.get("no").getAsString(), byId.await().data.getNo());

        PayRepository payRepository = new PayRepository();
        Rec<AliPayBean> ali = new Rec<>();
        // Both pay requests use the order number from createRechargeOrder.
        payRepository.getAliPayDynamicData("alipay", new PayPostBean(no, 12), ali);
        assertTrue(ali.await().data.getOrderStr().contains(no));
        Rec<WXPayBean> wx = new Rec<>();
        payRepository.getPayWxDynamicData("wxpay", new PayPostBean(no, 12), wx);
        // The WeChat prepay id is expected to be the order number with "wx" in front.
        assertEquals("wx" + no, wx.await().data.prepayid);
        // The package value must be the literal "Sign=WXPay".
        assertEquals("Sign=WXPay", wx.data.packageValue);
    }

    @Test
    public void withdrawAccountBinding() {
        login("anchor_tingting");
        Rec<WithdrawAccountBean> none = new Rec<>();
        mRepository.checkoutBindWithdrawAccounts(none);
        // With no account bound, the call succeeds with null data rather than failing, so both
        // data and error are null.
        assertNull(none.await().data);
        assertNull(none.error);

        PostBindWithdrawAccountsBean post = new PostBindWithdrawAccountsBean();
        post.channel = "alipay";
        post.accountNo = "tingting@example.com";
        post.accountName = "婷婷";
        Rec<WithdrawAccountBean> bound = new Rec<>();
        mRepository.bindWithdrawAccounts(post, bound);
        // The bind result is not checked; the following lookup verifies it.
        bound.await();
        Rec<WithdrawAccountBean> account = new Rec<>();
        mRepository.checkoutBindWithdrawAccounts(account);
        assertEquals("tingting@example.com", account.await().data.accountNo);
    }
}

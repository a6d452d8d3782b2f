/*
 * Checks that PayHelper posts a PaySuccessEvent on the default EventBus only when the pay SDK
 * answers paid, for both the Alipay and the WeChat path. The test object registers itself to count
 * those events. Each pay call is followed by a wait for the toast PayHelper shows. The answers of
 * both SDKs are switched through static setters on PayTask and WXAPIFactory, and tearDown resets
 * them so one test's answer never carries into the next.
 */
package cn.evmerix.libpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.libpay.event.PaySuccessEvent;

@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {
    private int paidEvents;
    private PayHelper helper;

    @Subscribe
    public void onPaid(PaySuccessEvent event) {
        paidEvents++;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        helper = new PayHelper(activity, activity, "YOUR_WECHAT_APP_ID");
        // Registered after the helper exists and unregistered in tearDown, so the counter starts
        // at zero for every test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        PayTask.setAnswerPaid(false);
        WXAPIFactory.setPayAnswerPaid(false);
    }

    private String waitForAnswer() throws InterruptedException {
        // The wait stops at the first toast or after five seconds; resetting the toast afterwards
        // lets the next wait see only a toast that is newly shown.
        for (long end = System.currentTimeMillis() + 5000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    private JSONObject wxOrder() throws Exception {
        return new JSONObject("{\"appid\":\"YOUR_WECHAT_APP_ID\",\"partnerid\":\"p\",\"prepayid\":\"wx1\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"S\"}");
    }

    @Test
    public void unpaidAnswersPostNothing() throws Exception {
        helper.openAlipay("out_trade_no=1");
        // An unpaid answer must still produce the cancelled-payment toast, which also tells the
        // test the call has finished before it checks the count.
        assertEquals("支付已取消", waitForAnswer());
        helper.openWechatPay(wxOrder());
        assertEquals("支付已取消", waitForAnswer());
        assertEquals(0, paidEvents);
    }

    @Test
    public void paidAnswersPostPaySuccessEvent() throws Exception {
        PayTask.setAnswerPaid(true);
        helper.openAlipay("out_trade_no=1");
        waitForAnswer();
        // The count is cumulative across both channels, so after the WeChat payment the expected
        // total is 2.
        assertEquals(1, paidEvents);
        WXAPIFactory.setPayAnswerPaid(true);
        helper.openWechatPay(wxOrder());
        waitForAnswer();
        assertEquals(2, paidEvents);
    }
}

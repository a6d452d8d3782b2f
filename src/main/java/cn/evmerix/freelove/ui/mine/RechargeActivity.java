/*
 * Pays for one recharge config: the screen receives a config id and a display price, turns a tap
 * on either pay button into a recharge order, fetches that order's payment data for the chosen
 * channel, and hands it to PayHelper. A PaySuccessEvent arriving on the main thread triggers an
 * account refresh and closes the screen. The progress dialog covers only the order creation; the
 * pay-data requests run without it. EventBus registration in onCreate and unregistration in
 * onDestroy bracket the screen's whole life.
 */
package cn.evmerix.freelove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.base.util.JsonUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.PostCreateRechargeOrder;
import cn.evmerix.data.data.bean.pay.RechargeOrderBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.RechargeRepository;
import cn.evmerix.data.data.provider.pay.PayRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.PackageHelper;
import cn.evmerix.freelove.service.AccountInfoIntentService;
import cn.evmerix.libpay.PayHelper;
import cn.evmerix.libpay.event.PaySuccessEvent;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值: pays for one recharge config. An order is created for the config, then the chosen channel's
 * pay data goes to PayHelper; a PaySuccessEvent refreshes the account and closes the screen.
 */
public class RechargeActivity extends BaseHeadActivity implements View.OnClickListener {
    /**
     * Creates the recharge order; the activity releases it in onDestroy.
     */
    private RechargeRepository mRechargeRepository = new RechargeRepository();
    /**
     * Fetches the channel-specific pay data for an order that has already been created.
     */
    private PayRepository mPayRepository = new PayRepository();
    /**
     * Built in onCreate, so both pay paths need onCreate to have run before a button is tapped.
     */
    private PayHelper payHelper;
    /**
     * Read once in onCreate from the "id" extra; it is 0 when the extra is missing.
     */
    private int mConfigId;

    /**
     * Entry point; the "id" extra becomes mConfigId and the "price" extra is used only for
     * display, so the charged amount comes from the server-side config.
     */
    public static void start(Context context, int id, double price) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Registered before any order can be made, so a PaySuccessEvent from a payment started on
        // this screen always finds a subscriber.
        EventBus.getDefault().register(this);
        getBaseHeadView().showTitle("充值");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The price line reads the "price" extra through MoneyHelper.format, defaulting to 0 when
        // absent.
        mConfigId = getIntent().getIntExtra("id", 0);
        ((TextView) findViewById(R.id.tv_price)).setText("￥ " + MoneyHelper.format(getIntent().getDoubleExtra("price", 0)));
        findViewById(R.id.btn_weixin_charge).setOnClickListener(this);
        findViewById(R.id.btn_alipay_charge).setOnClickListener(this);
        payHelper = new PayHelper(this, this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onClick(final View v) {
        PostCreateRechargeOrder order = new PostCreateRechargeOrder();
        order.setRechargeConfigId(mConfigId);
        showProgressDialog("创建订单...");
        mRechargeRepository.createRechargeOrder(order, new DataCallBack<RechargeOrderBean>() {
            @Override
            public void onSuccess(RechargeOrderBean entity) {
                // The payment request pairs the new order's number with the signed-in user's id
                // from AccountRepository.
                PayPostBean payPostBean = new PayPostBean(entity.getNo(), AccountRepository.getUserProfiles().id);
                // Any id other than the WeChat button, including the Alipay button, falls through
                // to Alipay.
                if (v.getId() == R.id.btn_weixin_charge) {
                    openWXPay(payPostBean);
                } else {
                    openAliPay(payPostBean);
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), RechargeActivity.this);
            }

            @Override
            public void onComplete() {
                // Runs after either success or error, so the dialog is gone before the pay-data
                // request returns.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Passes the server-built order string straight to PayHelper; the outcome comes back only as a
     * PaySuccessEvent.
     */
    private void openAliPay(PayPostBean payPostBean) {
        mPayRepository.getAliPayDynamicData("alipay", payPostBean, new DataCallBack<AliPayBean>() {
            @Override
            public void onSuccess(AliPayBean entity) {
                payHelper.openAlipay(entity.getOrderStr());
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), RechargeActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Checks for the WeChat app only after the order and pay data exist; without it the user gets
     * a toast and the order stays unpaid.
     */
    private void openWXPay(PayPostBean payPostBean) {
        mPayRepository.getPayWxDynamicData("wxpay", payPostBean, new DataCallBack<WXPayBean>() {
            @Override
            public void onSuccess(WXPayBean entity) {
                if (PackageHelper.isExitedWeChat(RechargeActivity.this)) {
                    // The bean is serialised with Gson and reparsed into a JSON object, because
                    // PayHelper takes a JSON object rather than the bean.
                    payHelper.openWechatPay(JsonUtils.string2JSONObject(new Gson().toJson(entity)));
                } else {
                    ToastHelper.ShowToast("请先安装微信", RechargeActivity.this);
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), RechargeActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Delivered on the main thread; it starts the account-info service so balances are refreshed,
     * then closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent event) {
        AccountInfoIntentService.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so a finished screen no longer receives pay events.
        EventBus.getDefault().unregister(this);
        mRechargeRepository.onDestroy();
    }
}

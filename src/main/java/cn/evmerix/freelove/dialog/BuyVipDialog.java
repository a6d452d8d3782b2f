/*
 * Activity shown as a dialog for buying recharge packages. onCreate reads the starting pager page
 * from the "page" extra that show puts in, binds the views, and builds a six-page fragment pager
 * with an indicator. It then requests the recharge configs and fills up to three price cards from
 * the first three entries. Tapping a card sets selectPosition, an index into mList; a payment
 * button then creates a recharge order for that config, fetches Alipay or WeChat payment data from
 * the server and hands it to PayHelper. The activity is registered with EventBus from onCreate to
 * onDestroy, and a PaySuccessEvent arriving in that window refreshes account info and closes it.
 */
package cn.evmerix.freelove.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.base.base.BaseActivity;
import cn.evmerix.base.util.JsonUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.PostCreateRechargeOrder;
import cn.evmerix.data.data.bean.pay.RechargeConfigsBean;
import cn.evmerix.data.data.bean.pay.RechargeOrderBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.RechargeRepository;
import cn.evmerix.data.data.provider.pay.PayRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.PackageHelper;
import cn.evmerix.freelove.service.AccountInfoIntentService;
import cn.evmerix.freelove.ui.DialogVipFragment;
import cn.evmerix.freelove.ui.VipDialogFreeChatFragment;
import cn.evmerix.freelove.ui.VipDialogFreeInfoFragment;
import cn.evmerix.freelove.ui.VipDialogFreeLoveFragment;
import cn.evmerix.freelove.ui.VipDialogFreePhotoFragment;
import cn.evmerix.freelove.ui.VipDialogVideoChargeFragment;
import cn.evmerix.freelove.ui.mine.user.BalanceActivity;
import cn.evmerix.freelove.view.CircleIndicator;
import cn.evmerix.libpay.PayHelper;
import cn.evmerix.libpay.event.PaySuccessEvent;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseActivity rather than a dialog class, and serves as the click listener for every
 * button it binds.
 */
public class BuyVipDialog extends BaseActivity implements View.OnClickListener{
    ViewPager mViewPager;
    CircleIndicator indicator;
    LinearLayout ll_price_one, ll_price_two, ll_price_three;
    ImageView iv_close;
    TextView btn_weixin_charge, btn_alipay_charge;
    TextView tv_goods_name_one;
    TextView tv_goods_price_one;
    TextView tv_goods_average_one;
    TextView tv_discount_one;
    TextView tv_goods_name_two;
    TextView tv_goods_price_two;
    TextView tv_goods_average_two;
    TextView tv_discount_two;
    TextView tv_goods_name_three;
    TextView tv_goods_price_three;
    TextView tv_goods_average_three;
    TextView tv_discount_three;
    private RechargeRepository mRechargeRepository = new RechargeRepository();
    private PayRepository mPayRepository = new PayRepository();
    private PayHelper payHelper;
    /**
     * Configs from the last successful load, null until then; the cards show its first three
     * entries in order.
     */
    private List<RechargeConfigsBean> mList;
    /**
     * Read by both payment methods at click time; card taps set it to 0, 1 or 2.
     */
    private int selectPosition = 1;//默认选中1

    /**
     * Starts this activity with page as the pager page to open on; ViewPager clamps a value past
     * the last page to the last one.
     */
    public static void show(Context context, int page) {
        Intent intent = new Intent(context, BuyVipDialog.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    /**
     * Initial pager position taken from the "page" extra, 0 when the extra is absent.
     */
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_vip);
        // Registered before any request starts, so pay events posted after creation reach
        // onMessage.
        EventBus.getDefault().register(this);
        currentPage = getIntent().getIntExtra("page", 0);
        convertView();
        // The three numeric arguments go to the repository unchanged; the callback only renders
        // cards, and on error mList stays null, so payment taps do nothing.
        mRechargeRepository.rechargeConfigs(100, 0, 5, new DataListCallBack<RechargeConfigsBean>() {
            @Override
            public void onSuccess(ListData<RechargeConfigsBean> data) {
                // Each card checks the list size on its own, so with two configs the third card
                // keeps its layout text, and with none every card does.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    mList = data.getList();
                    tv_goods_name_one.setText("" + data.getList().get(0).getProductname());
                    tv_goods_price_one.setText("￥ " + data.getList().get(0).getPrice());
                    tv_goods_average_one.setText("送" + data.getList().get(0).getRewardAmount() + "钻石");
                    // The discount is divided by ten and shown with one decimal: a value of 85
                    // becomes 8.5, shown as "8.5折". Only the first card gets a computed discount;
                    // the second and third get fixed labels.
                    float discount = data.getList().get(0).getRewardDiscount() / 10f;
                    DecimalFormat df = new DecimalFormat("0.0");
                    tv_discount_one.setText(df.format(discount) + "折");
                }
                if (data != null && data.getList() != null && data.getList().size() > 1) {
                    tv_discount_two.setText("最受欢迎");
                    tv_goods_name_two.setText("" + data.getList().get(1).getProductname());
                    tv_goods_price_two.setText("￥ " + data.getList().get(1).getPrice());
                    tv_goods_average_two.setText("送" + data.getList().get(1).getRewardAmount() + "钻石");
                }
                if (data != null && data.getList() != null && data.getList().size() > 2) {
                    tv_discount_three.setText("最超值");
                    tv_goods_name_three.setText("" + data.getList().get(2).getProductname());
                    tv_goods_price_three.setText("￥ " + data.getList().get(2).getPrice());
                    tv_goods_average_three.setText("送" + data.getList().get(2).getRewardAmount() + "钻石");
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up each view by id, routes their clicks to this activity's onClick, creates the
     * PayHelper used by both payment paths and then builds the pager; it must run after
     * setContentView, or the lookups return null.
     */
    public void convertView() {
        mViewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        ll_price_one = findViewById(R.id.ll_price_one);
        ll_price_two = findViewById(R.id.ll_price_two);
        ll_price_three = findViewById(R.id.ll_price_three);
        iv_close = findViewById(R.id.iv_close);
        btn_weixin_charge = findViewById(R.id.btn_weixin_charge);
        btn_alipay_charge = findViewById(R.id.btn_alipay_charge);
        tv_goods_name_one = findViewById(R.id.tv_goods_name_one);
        tv_goods_price_one = findViewById(R.id.tv_goods_price_one);
        tv_goods_average_one = findViewById(R.id.tv_goods_average_one);
        tv_discount_one = findViewById(R.id.tv_discount_one);
        tv_goods_name_two = findViewById(R.id.tv_goods_name_two);
        tv_goods_price_two = findViewById(R.id.tv_goods_price_two);
        tv_goods_average_two = findViewById(R.id.tv_goods_average_two);
        tv_discount_two = findViewById(R.id.tv_discount_two);
        tv_goods_name_three = findViewById(R.id.tv_goods_name_three);
        tv_goods_price_three = findViewById(R.id.tv_goods_price_three);
        tv_goods_average_three = findViewById(R.id.tv_goods_average_three);
        tv_discount_three = findViewById(R.id.tv_discount_three);

        ll_price_one.setOnClickListener(this);
        ll_price_two.setOnClickListener(this);
        ll_price_three.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        btn_weixin_charge.setOnClickListener(this);
        btn_alipay_charge.setOnClickListener(this);
        findViewById(R.id.tv_buy_diamon).setOnClickListener(this);
        payHelper = new PayHelper(this, this, "YOUR_WECHAT_APP_ID");
        initViewPager();
    }

    @Override
    public void onClick(View v) {
        // The card cases change only backgrounds, label visibility and selectPosition; the payment
        // cases read that index later.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_price_one:
                ll_price_one.setBackgroundResource(R.drawable.vip_price_bg_select);
                ll_price_two.setBackgroundResource(R.drawable.vip_price_bg_normal);
                ll_price_three.setBackgroundResource(R.drawable.vip_price_bg_normal);
                tv_discount_one.setVisibility(View.INVISIBLE);
                tv_discount_two.setVisibility(View.INVISIBLE);
                tv_discount_three.setVisibility(View.INVISIBLE);
                selectPosition = 0;
                break;
            case R.id.ll_price_two:
                ll_price_one.setBackgroundResource(R.drawable.vip_price_bg_normal);
                ll_price_two.setBackgroundResource(R.drawable.vip_price_bg_select);
                ll_price_three.setBackgroundResource(R.drawable.vip_price_bg_normal);
                tv_discount_one.setVisibility(View.INVISIBLE);
                // For cards two and three, only the tapped card's label stays visible.
                tv_discount_two.setVisibility(View.VISIBLE);
                tv_discount_three.setVisibility(View.INVISIBLE);
                selectPosition = 1;
                break;
            case R.id.ll_price_three:
                ll_price_one.setBackgroundResource(R.drawable.vip_price_bg_normal);
                ll_price_two.setBackgroundResource(R.drawable.vip_price_bg_normal);
                ll_price_three.setBackgroundResource(R.drawable.vip_price_bg_select);
                tv_discount_one.setVisibility(View.INVISIBLE);
                tv_discount_two.setVisibility(View.INVISIBLE);
                tv_discount_three.setVisibility(View.VISIBLE);
                selectPosition = 2;
                break;
            case R.id.btn_weixin_charge:
                openWXPay();
                break;
            case R.id.btn_alipay_charge:
                openAliPay();
                break;
            // Opens the balance screen and closes this one.
            case R.id.tv_buy_diamon:
                BalanceActivity.start(this);
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent event) {
        Log.d("paysucc" , "111111paysuc");
        // Starts the account info service before closing, so account data is reloaded after a
        // payment.
        AccountInfoIntentService.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate; without it, EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Two requests run in sequence: an order is created for the selected config, and then its
     * number and the current user's id are sent to fetch the Alipay order string. An error at
     * either step shows the server message; nothing in this chain closes the activity, which
     * happens only in onMessage.
     */
    private void openAliPay() {
        PostCreateRechargeOrder postCreateRechargeOrder = new PostCreateRechargeOrder();
        // mList and selectPosition are read at click time. mList is filled by the config request
        // in onCreate; until then, or without a config at selectPosition, the tap does nothing.
        if (mList == null || selectPosition >= mList.size()) return;
        postCreateRechargeOrder.setRechargeConfigId(mList.get(selectPosition).getId());
        mRechargeRepository.createRechargeOrder(postCreateRechargeOrder, new DataCallBack<RechargeOrderBean>() {
            @Override
            public void onSuccess(RechargeOrderBean entity) {
                // The user profile is read when the order response arrives, so
                // AccountRepository.getUserProfiles() must return non-null at that moment.
                mPayRepository.getAliPayDynamicData("alipay", new PayPostBean(entity.getNo(), AccountRepository.getUserProfiles().id), new DataCallBack<AliPayBean>() {
                    @Override
                    public void onSuccess(AliPayBean entity) {
                        payHelper.openAlipay(entity.getOrderStr());
                    }

                    @Override
                    public void onError(ApiErrorBean errorBean) {
                        ToastHelper.ShowToast(errorBean.getInfo(), BuyVipDialog.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), BuyVipDialog.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same two-step flow as openAliPay, except that it ends in the WeChat payment call.
     */
    private void openWXPay() {
        Log.d("testPay" , "openwxpay");
        if (mList == null || selectPosition >= mList.size()) return;
        PostCreateRechargeOrder postCreateRechargeOrder = new PostCreateRechargeOrder();
        postCreateRechargeOrder.setRechargeConfigId(mList.get(selectPosition).getId());
        mRechargeRepository.createRechargeOrder(postCreateRechargeOrder, new DataCallBack<RechargeOrderBean>() {
            @Override
            public void onSuccess(RechargeOrderBean entity) {
                mPayRepository.getPayWxDynamicData("wxpay", new PayPostBean(entity.getNo(), AccountRepository.getUserProfiles().id), new DataCallBack<WXPayBean>() {
                    @Override
                    public void onSuccess(WXPayBean entity) {
                        // If PackageHelper does not find WeChat, the payment data is dropped
                        // without any message.
                        if (PackageHelper.isExitedWeChat(BuyVipDialog.this)) {
                            // The bean is turned into JSON text with Gson and parsed back into a
                            // JSON object, the form openWechatPay takes.
                            payHelper.openWechatPay(JsonUtils.string2JSONObject(new Gson().toJson(entity)));
                        }
                    }

                    @Override
                    public void onError(ApiErrorBean errorBean) {
                        ToastHelper.ShowToast(errorBean.getInfo(), BuyVipDialog.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), BuyVipDialog.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The adapter is set before the indicator attaches and before the current item is chosen; a
     * currentPage of 0 opens the first page.
     */
    private void initViewPager() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        indicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(currentPage);
    }

    /**
     * Builds a new fragment each time the pager asks for a position; this state adapter can
     * destroy pages that leave the screen and rebuild them later.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        String[] stringArray = getResources().getStringArray(R.array.vip_tab_title);

        private ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 and the default both give DialogVipFragment; because getCount returns 6,
            // the default is reached only for positions outside 0 to 5.
            switch (position) {
                case 0:
                    return new VipDialogVideoChargeFragment();
                case 1:
                    return new DialogVipFragment();
                case 2:
                    return new VipDialogFreeChatFragment();
                case 3:
                    return new VipDialogFreePhotoFragment();
                case 4:
                    return new VipDialogFreeLoveFragment();
                case 5:
                    return new VipDialogFreeInfoFragment();
                default:
                    return new DialogVipFragment();
            }
        }


        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        /**
         * Left empty, so page state saved by an earlier instance is not read back, and pages are
         * rebuilt through getItem.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }
}

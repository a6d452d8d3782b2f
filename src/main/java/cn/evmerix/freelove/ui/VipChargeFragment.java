/*
 * Shows the VIP purchase page: a header with the signed-in user's nickname, avatar and VIP state,
 * then three price cards filled from recharge configs that arrive asynchronously. onCreateView
 * binds the views, fills the header from the cached account profile, makes the fragment the click
 * listener of the three charge buttons and starts the config request. onSuccess stores the list in
 * mList and fills the cards by position. onClick reads mList, so a button does nothing until a
 * response holding enough entries has arrived.
 */
package cn.evmerix.freelove.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseFragment;
import cn.evmerix.data.data.bean.pay.RechargeConfigsBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.RechargeRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;
import cn.evmerix.freelove.ui.mine.RechargeActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

/*
* 会员充值页
* */
public class VipChargeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Header views; their content comes only from the profile read in onCreateView, never from the
     * config request.
     */
    @BindView(R.id.cv_head)
    CircleImageView cv_head;

    @BindView(com.xctd.suilian.R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.iv_vip_status)
    ImageView iv_vip_status;

    @BindView(R.id.tv_vip_tips)
    TextView tv_vip_tips;

    /**
     * The cards are positional: card one shows config 0, card two config 1 and card three config
     * 2, each with a name, a total price, a per-day price and a reward label.
     */
    @BindView(R.id.tv_month_one)
    TextView tv_month_one;

    @BindView(R.id.tv_price_day_one)
    TextView tv_price_day_one;

    @BindView(R.id.tv_price_one)
    TextView tv_price_one;

    @BindView(R.id.tv_send_one)
    TextView tv_send_one;

    @BindView(R.id.tv_month_two)
    TextView tv_month_two;

    @BindView(R.id.tv_price_day_two)
    TextView tv_price_day_two;

    @BindView(R.id.tv_price_two)
    TextView tv_price_two;

    @BindView(R.id.tv_send_two)
    TextView tv_send_two;

    @BindView(R.id.tv_month_three)
    TextView tv_month_three;

    @BindView(R.id.tv_price_day_three)
    TextView tv_price_day_three;

    @BindView(R.id.tv_price_three)
    TextView tv_price_three;

    @BindView(R.id.tv_send_three)
    TextView tv_send_three;

    /**
     * The charge buttons are TextViews; onCreateView registers this fragment as their listener,
     * and onClick tells them apart by view id.
     */
    @BindView(R.id.btn_charge_one)
    TextView btn_charge_one;
    @BindView(R.id.btn_charge_two)
    TextView btn_charge_two;
    @BindView(R.id.btn_charge_three)
    TextView btn_charge_three;
    /**
     * Read once in onCreateView, so the header keeps the VIP state and name held at that moment
     * while the view exists.
     */
    SocialProfileBean mUserProfileBean;
    private RechargeRepository mRechargeRepository = new RechargeRepository();
    /**
     * Null until the first response that has at least one config; it is assigned only inside the
     * first card's block.
     */
    private List<RechargeConfigsBean> mList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_vip, container, false);
        // Must run before any bound field is used, because the @BindView fields stay null until
        // then.
        ButterKnife.bind(this, view);
        mUserProfileBean = AccountRepository.getUserProfiles();
        // Concatenating with "" yields a String, so a null nickname shows as the text null instead
        // of throwing.
        tv_name.setText(mUserProfileBean.getNickName() + "");
        ImageLoaderHelper.loadImage(getContext(), mUserProfileBean.getAvatarFull(), cv_head, R.drawable.nim_avatar_default);
        // One flag picks both the tip text ("already VIP" or "membership not activated") and the
        // badge drawable.
        if (mUserProfileBean.getVipStatus()) {
            tv_vip_tips.setText("您已经是VIP");
            iv_vip_status.setBackgroundResource(R.drawable.mine_vip_vip);
        } else {
            tv_vip_tips.setText("暂未激活会员");
            iv_vip_status.setBackgroundResource(R.drawable.mine_vip_normal);
        }

        btn_charge_one.setOnClickListener(this);
        btn_charge_two.setOnClickListener(this);
        btn_charge_three.setOnClickListener(this);
        // Only onSuccess does any work. On an error the cards keep the layout's own content, and
        // the buttons stay inert because mList is still null.
        mRechargeRepository.rechargeConfigs(100, 0, 5, new DataListCallBack<RechargeConfigsBean>() {
            @Override
            public void onSuccess(ListData<RechargeConfigsBean> data) {

                // Each block checks the size before reading its index, so a two-item list fills
                // cards one and two and leaves card three as inflated.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    mList = data.getList();
                    // The per-day price is the total divided by a fixed 30. For a price of 68 this
                    // gives 2.266…, which the "0.0" pattern formats as 2.3, shown as "￥2.3/天".
                    float price = (float) data.getList().get(0).getPrice() / 30;
                    DecimalFormat df = new DecimalFormat("0.0");
                    tv_month_one.setText(data.getList().get(0).getProductname() + "");
                    tv_price_one.setText("￥ " + data.getList().get(0).getPrice());
                    tv_price_day_one.setText("￥" + df.format(price) + "/天");
                    // The reward label shows only for a positive amount; its text is set in either
                    // case.
                    if (data.getList().get(0).getRewardAmount() > 0.0) {
                        tv_send_one.setVisibility(View.VISIBLE);
                    } else {
                        tv_send_one.setVisibility(View.GONE);
                    }
                    tv_send_one.setText("送" + data.getList().get(0).getRewardAmount() + "钻石");
                }
                // Same layout logic as the first card, for index 1; mList is not reassigned here.
                if (data != null && data.getList() != null && data.getList().size() > 1) {
                    float price = (float) data.getList().get(1).getPrice() / 30;
                    DecimalFormat df = new DecimalFormat("0.0");
                    tv_month_two.setText(data.getList().get(1).getProductname() + "");
                    tv_price_two.setText("￥ " + data.getList().get(1).getPrice());
                    tv_price_day_two.setText("￥" + df.format(price) + "/天");
                    tv_send_two.setText("送" + data.getList().get(1).getRewardAmount() + "钻石");
                    if (data.getList().get(1).getRewardAmount() > 0.0) {
                        tv_send_two.setVisibility(View.VISIBLE);
                    } else {
                        tv_send_two.setVisibility(View.GONE);
                    }
                }
                // Third card, index 2. Entries after the third are not shown.
                if (data != null && data.getList() != null && data.getList().size() > 2) {
                    float price = (float) data.getList().get(2).getPrice() / 30;
                    DecimalFormat df = new DecimalFormat("0.0");
                    tv_month_three.setText(data.getList().get(2).getProductname() + "");
                    tv_price_three.setText("￥ " + data.getList().get(2).getPrice());
                    tv_price_day_three.setText("￥" + df.format(price) + "/天");
                    tv_send_three.setText("送" + data.getList().get(2).getRewardAmount() + "钻石");
                    if (data.getList().get(2).getRewardAmount() > 0.0) {
                        tv_send_three.setVisibility(View.VISIBLE);
                    } else {
                        tv_send_three.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {

            }

            @Override
            public void onComplete() {

            }
        });


        return view;
    }

    @Override
    public void onClick(View v) {
        // Each button opens RechargeActivity with the id and price of the config at its own card
        // index, once that config has arrived.
        switch (v.getId()) {
            case R.id.btn_charge_one:
                if (mList != null && mList.size() > 0)
                    RechargeActivity.start(getContext(), mList.get(0).getId(), mList.get(0).getPrice());

                break;
            case R.id.btn_charge_two:
                if (mList != null && mList.size() > 1)
                    RechargeActivity.start(getContext(), mList.get(1).getId(), mList.get(1).getPrice());

                break;
            case R.id.btn_charge_three:
                if (mList != null && mList.size() > 2)
                    RechargeActivity.start(getContext(), mList.get(2).getId(), mList.get(2).getPrice());

                break;
        }
    }
}

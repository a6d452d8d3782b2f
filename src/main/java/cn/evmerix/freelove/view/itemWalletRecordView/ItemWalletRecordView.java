/*
 * Filled by three setters that each cover part of the row: the amounts, the discount badge with
 * the product name, and the price button with its click handler.
 */
package cn.evmerix.freelove.view.itemWalletRecordView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import cn.evmerix.data.data.bean.pay.RechargeConfigsBean;
import cn.evmerix.freelove.R;

/**
 * Recharge option row: diamonds bought, reward diamonds, discount badge and the price button.
 */
public class ItemWalletRecordView extends RelativeLayout {
    private TextView mTitle;
    private TextView mReward;
    private TextView mName;
    private TextView mDiscount;
    private TextView mRechargeMoney;

    public ItemWalletRecordView(Context context) {
        this(context, null);
    }

    public ItemWalletRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_wallet_record, this, false);
        addView(view);
        mTitle = view.findViewById(R.id.tv_title);
        mReward = view.findViewById(R.id.tv_reward);
        mName = view.findViewById(R.id.name);
        mDiscount = view.findViewById(R.id.tv_discount);
        mRechargeMoney = view.findViewById(R.id.tv_recharge_money);
    }

    private static String format(double value) {
        // Up to two decimals with trailing zeros dropped: 100.0 gives "100", 12.5 gives "12.5",
        // and 9.999 rounds to "10".
        return new DecimalFormat("0.##").format(value);
    }

    public void setTitle(double price, double rewardAmount, double rechargeAmount) {
        mTitle.setText(String.format("%s钻石", format(rechargeAmount)));
        mReward.setText(String.format("送%s钻石", format(rewardAmount)));
        // A reward of 0 or less hides the bonus line; 100 bought with a reward of 20 reads "100钻石"
        // and "送20钻石".
        mReward.setVisibility(rewardAmount > 0 ? VISIBLE : GONE);
    }

    /**
     * The newbie discount applies on a first recharge when it has a newbie reward; otherwise the
     * normal discount, when there is a reward. Discounts are in tenths: 85 shows "8.5折".
     */
    public void setDiscount(double rewardDiscount, double newbieRewardDiscount, double newbieRewardAmount,
                            double rewardAmount, boolean isFirstRecharge, RechargeConfigsBean bean) {
        boolean newbie = isFirstRecharge && newbieRewardAmount > 0;
        // Traced: a first recharge with newbie amount 20 and newbie discount 85 gives "首充8.5折". A
        // later recharge with reward 10 and discount 90 gives "9.0折". A later recharge with no
        // reward gives 0 and hides the badge.
        double discount = newbie ? newbieRewardDiscount : rewardAmount > 0 ? rewardDiscount : 0;
        mName.setText("" + bean.getProductname());
        mDiscount.setText((newbie ? "首充" : "") + new DecimalFormat("0.0").format(discount / 10f) + "折");
        // A zero value hides the badge even in the newbie case, for example when
        // newbieRewardDiscount is 0.
        mDiscount.setVisibility(discount > 0 ? VISIBLE : GONE);
    }

    public void setRechargeMoney(double price, OnClickListener listener) {
        // A price of 30.5 shows "￥30.5"; the listener replaces any listener set on an earlier
        // bind.
        mRechargeMoney.setText(String.format("￥%s", format(price)));
        mRechargeMoney.setOnClickListener(listener);
    }
}

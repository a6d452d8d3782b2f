/*
 * Shows recharge options in a load-more list, one ItemWalletRecordView row per
 * RechargeConfigsBean, with price, reward and recharge amount in each row. When the adapter has
 * been told this is a first recharge and an option has a positive newbie reward, that reward
 * replaces the regular one in the title. Tapping a row's price button starts RechargeActivity with
 * that option's id and price.
 */
package cn.evmerix.freelove.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.pay.RechargeConfigsBean;
import cn.evmerix.freelove.ui.mine.RechargeActivity;
import cn.evmerix.freelove.view.itemWalletRecordView.ItemWalletRecordView;

public class MyBalanceRecordAdapter extends RecyclerLoadMoreBaseAdapter<RechargeConfigsBean> {


    /**
     * Defaults to false, so rows show regular rewards until firstRecharge(true) is called.
     */
    private boolean mFirstRecharge;

    public MyBalanceRecordAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }


    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemWalletRecordView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).setData(entities.get(position), position);
    }

    /**
     * Only stores the flag and does not refresh the list, so call it before rows are bound or
     * refresh the list afterwards.
     */
    public void firstRecharge(boolean isFirstRecharge) {
        this.mFirstRecharge = isFirstRecharge;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemWalletRecordView mItemView;

        private ViewHolder(View itemView) {
            super(itemView);
            this.mItemView = (ItemWalletRecordView) itemView;
        }

        private void setData(final RechargeConfigsBean bean, int pos) {
            // Example: on a first recharge with a newbie reward of 0, the check fails and the
            // regular reward is shown.
            if (mFirstRecharge && bean.getNewbieRewardAmount() > 0) {
                mItemView.setTitle(bean.getPrice(), bean.getNewbieRewardAmount(), bean.getRechargeAmount());
            } else {
                mItemView.setTitle(bean.getPrice(), bean.getRewardAmount(), bean.getRechargeAmount());
            }

            // The first-recharge flag and both reward pairs are passed on, so the row view decides
            // which discount to show.
            mItemView.setDiscount(bean.getRewardDiscount(), bean.getNewbieRewardDiscount(), bean.getNewbieRewardAmount(),
                    bean.getRewardAmount(), mFirstRecharge, bean);
            mItemView.setRechargeMoney(bean.getPrice(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RechargeActivity.start(mContext, bean.getId(), bean.getPrice());
                }
            });
        }
    }
}

/*
 * Binds social profiles to ItemFansView rows in a load-more list, filling avatar, name, location,
 * age, update time and intro, with placeholder text when the name or age is missing. Each row's
 * chat button compares the profile's user name with the signed-in account's. On a match it shows a
 * toast and stops. Otherwise it passes the profile and row position to the listener set through
 * setOnChatClickListener, if one is set.
 */
package cn.evmerix.freelove.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.DateSnsFormatUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.view.itemFansView.ItemFansView;

import java.util.Date;

public class MyFansAdapter extends RecyclerLoadMoreBaseAdapter<SocialProfileBean> {

    /**
     * Read when the chat button is clicked, not when the row is bound, so a listener set after
     * binding still receives clicks.
     */
    private OnChatClickListener mOnChatClickListener;

    public MyFansAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(new ItemFansView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // Runs the base adapter's binding before this row's own fields are filled.
        super.onMyBindView(holder, position);
        ((ViewHolder) holder).setData(entities.get(position), position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemFansView mItemFansView;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemFansView = (ItemFansView) itemView;

        }

        private void setData(final SocialProfileBean bean, final int pos) {

            mItemFansView.setAnchorImg(bean.avatarFull);
            mItemFansView.setName(bean.getNickName() == null ? "匿名" : bean.getNickName());
            mItemFansView.setLocation(bean.getLocation() + "");
            // A null age shows placeholder text; otherwise the number gets a suffix, so an age of
            // 25 appears as 25 followed by that suffix.
            mItemFansView.setAge(bean.getAge() == null ? "未设置" : bean.getAge() + "岁");
            // getUpdateTime is taken by the Date constructor as milliseconds since the epoch
            // before it is formatted.
            mItemFansView.setTime(DateSnsFormatUtils.getTimestampString(new Date(bean.getUpdateTime())) + "");
            mItemFansView.setIntro(bean.getIntro());

            mItemFansView.setOnButtonClickListener(new ItemFansView.OnButtonClickListener() {
                @Override
                public void onChatClick() {
                    // getUserName must be non-null here, or equals throws; the comparison is exact
                    // and case-sensitive.
                    if (bean.getUserName().equals(AccountRepository.getUserProfiles().userName)) {
                        ToastHelper.ShowToast("无法与自己聊天", mContext);
                    } else {
                        // With no listener set, tapping chat on another user's row does nothing.
                        if (mOnChatClickListener != null) {
                            // pos is the position captured when the row was bound.
                            mOnChatClickListener.onChatClickListener(bean, pos);
                        }
                    }
                }
            });

        }
    }

    public void setOnChatClickListener(OnChatClickListener onChatClickListener) {
        this.mOnChatClickListener = onChatClickListener;
    }

    /**
     * Receives the tapped profile and its bound position when the chat target is not the signed-in
     * user.
     */
    public interface OnChatClickListener {
        void onChatClickListener(SocialProfileBean usersBean, int pos);
    }
}

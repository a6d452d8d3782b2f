/*
 * Shows videos in a load-more list with preview, title, and the poster's display name and avatar.
 * Tapping a row starts CustomPlayVideoActivity for that video's id, always with the fixed value 2.
 */
package cn.evmerix.freelove.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.freelove.ui.video.CustomPlayVideoActivity;
import cn.evmerix.freelove.view.itemVideoShowView.ItemVideoShowView;

public class VipVideoRVAdapter extends RecyclerLoadMoreBaseAdapter<VideoShowBean> {

    public VipVideoRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new ItemVideoShowView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        // Runs the base adapter's binding before this row's fields and click handler are set.
        super.onMyBindView(holder, position);

        ((ViewHolder) holder).setData(entities.get(position), position);
        ((ViewHolder) holder).setListener(entities.get(position), position);

    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ItemVideoShowView mItemVideoShowView;

        private ViewHolder(View itemView) {
            super(itemView);
            this.mItemVideoShowView = (ItemVideoShowView) itemView;
        }


        private void setData(VideoShowBean bean, int pos) {
            // The second argument is always false here, unlike VideoRVAdapter, which derives it
            // from the account balance.
            mItemVideoShowView.setShowImg(bean.previewFull, false);
            mItemVideoShowView.setTitle(bean.title);
            // bean.user must be non-null or binding throws; there is no fallback like the one
            // VideoRVAdapter has for userProfile.
            mItemVideoShowView.setName(bean.user.getDisplayName());
            mItemVideoShowView.setAvatar(bean.user.avatarFull);

        }

        /**
         * Replaces any earlier click listener, so a recycled row opens only the video it was last
         * bound to.
         */
        private void setListener(final VideoShowBean video, int pos) {
            mItemVideoShowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomPlayVideoActivity.start(mContext, video.id, 2);
                }
            });
        }
    }
}

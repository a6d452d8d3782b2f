/*
 * Shows video previews in a load-more list, each row with a like count, preview image, uploader
 * name and avatar. The second argument to setShowImg is derived on every bind from the video's VIP
 * flag and the signed-in account's available base balance, which is read from AccountRepository.
 * Row taps go to the OnItemListener set through setOnItemListener. The constructor registers the
 * adapter with FrescoInRecyclerViewUtils.setShowOnIdle.
 */
package cn.evmerix.freelove.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.utils.FrescoInRecyclerViewUtils;
import cn.evmerix.freelove.view.itemVideoShowView.ItemVideoShowView;

public class VideoRVAdapter extends RecyclerLoadMoreBaseAdapter<VideoShowBean> {

    private static final int HEAD_VIEW = 11;
    private static final int ITEM_VIEW = 12;
    private OnItemListener mOnItemListener;
    private Context mContext = null;

    public VideoRVAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.mContext = context;
        FrescoInRecyclerViewUtils.setShowOnIdle(this);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item view, because viewType is not read.
        return new ItemViewHolder(new ItemVideoShowView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {

        ((ItemViewHolder) holder).setData(entities.get(position), position);
        ((ItemViewHolder) holder).setListener(entities.get(position), position);

    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemVideoShowView mItemVideoShowView;

        private ItemViewHolder(View itemView) {
            super(itemView);
            this.mItemVideoShowView = (ItemVideoShowView) itemView;
        }

        private void setData(VideoShowBean bean, int pos) {

            // The like count is set on every bind, so a recycled row never keeps an earlier
            // video's count.
            mItemVideoShowView.setLikeNumber(bean.likeCount);

            AccountBean accountBean = AccountRepository.getAccountBean();
            // With no account loaded, every bind shows the toast again and falls back to false.
            if (accountBean == null) {
                if (mContext != null) {
                    ToastHelper.ShowToast("账户余额信息读取失败", mContext);
                }
                mItemVideoShowView.setShowImg(bean.previewFull, false);
            } else {
                // Example: a VIP video with an available base of 29 gets true; at 30, or on a
                // non-VIP video, it gets false.
                if (bean.vipStatus && accountBean.getBaseAvailable() < 30) {
                    mItemVideoShowView.setShowImg(bean.previewFull, true);
                } else {
                    mItemVideoShowView.setShowImg(bean.previewFull, false);
                }
            }

            // Without a profile, the name and avatar are cleared, so a recycled holder shows no
            // earlier video's uploader.
            if (bean.userProfile != null) {
                mItemVideoShowView.setName(bean.userProfile.getNickName());
                mItemVideoShowView.setAvatar(bean.userProfile.getAvatarFull());
            } else {
                mItemVideoShowView.setName("");
                mItemVideoShowView.setAvatar(null);
            }
        }

        public void setListener(final VideoShowBean videoShowBean, final int pos) {
            // The listener field is read when the row is clicked, so setting or replacing it after
            // binding still takes effect.
            mItemVideoShowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemListener(videoShowBean, pos);
                    }
                }
            });
        }

    }

    /**
     * Receives the tapped video and the position it had when bound.
     */
    public interface OnItemListener {
        void onItemListener(VideoShowBean bean, int pos);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

}

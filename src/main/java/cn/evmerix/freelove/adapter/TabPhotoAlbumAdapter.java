/*
 * Album grid adapter built on BaseVLayoutAdapter. Each cell loads the photoFull of the
 * VideoShowBean at its position into iv_photo, passing pho_default_square along to the loader. A
 * tap reports the holder's current position to the listener.
 */
package cn.evmerix.freelove.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.data.base.BaseVLayoutAdapter;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

/**
 * An anchor's album photos; a tap hands the position to the listener.
 */
public class TabPhotoAlbumAdapter extends BaseVLayoutAdapter<VideoShowBean> {
    private OnItemListener mOnItemListener;

    public TabPhotoAlbumAdapter(Activity activity) {
        super(activity);
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough because the image view is found by id at bind
        // time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tab_photo_album, parent, false)) {
        };
    }

    @Override
    public void onMyBindView(final RecyclerView.ViewHolder holder, int position) {
        ImageLoaderHelper.loadLargerImage(mContext, entities.get(position).photoFull,
                (ImageView) holder.itemView.findViewById(R.id.iv_photo), R.drawable.pho_default_square);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    // getAdapterPosition is read at click time, so the index stays right after
                    // items shift. It can be -1 (RecyclerView.NO_POSITION) while a layout is
                    // pending.
                    mOnItemListener.onItemListener(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * The listener receives the index into the adapter's entities, not the bean itself.
     */
    public interface OnItemListener {
        void onItemListener(int index);
    }
}

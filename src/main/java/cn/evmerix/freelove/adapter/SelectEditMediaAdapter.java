/*
 * Edits an existing set of media items (VideoShowBean) in a grid, in image or video mode chosen
 * with setAdapterType, with a trailing add tile while under mMaxLength. The mode, not the row view
 * type, picks both the layout inflated in onCreateViewHolder and the holder class that
 * onBindViewHolder casts to. The mode should therefore be set before holders are created; the view
 * type only chooses add tile or preview. Preview rows show the item image and an audit-status
 * badge, plus gift and like counts in video mode. Add and delete go to Listener, with the deleted
 * item's id; taps on a preview go to the separate photo or video click listener.
 */
package cn.evmerix.freelove.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectEditMediaAdapter extends RecyclerView.Adapter {
    /**
     * Mode values for setAdapterType; any other value falls back to the photo layout and the photo
     * holder.
     */
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VIDEO = 4;
    private int mMediaType = TYPE_IMAGE;
    private Context mContext;
    /**
     * Public list shared with callers; the delete handlers remove from it directly before
     * refreshing.
     */
    public List<VideoShowBean> photos;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PREVIEW = 2;
    private Listener listener;
    private int mMaxLength;

    public SelectEditMediaAdapter(Context context, Listener listener) {
        mContext = context;
        this.listener = listener;
        photos = new ArrayList<>();
    }


    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
    }

    public void setAdapterType(int type) {
        mMediaType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Because the layout depends on the mode and not on viewType, add tiles and previews share
        // one layout per mode.
        switch (mMediaType) {
            case TYPE_IMAGE:
                View viewP = LayoutInflater.from(mContext).inflate(R.layout.item_edit_photo, parent, false);
                return new PhotoViewHolder(viewP);
            case TYPE_VIDEO:
                View viewV = LayoutInflater.from(mContext).inflate(R.layout.item_edit_video, parent, false);
                return new VideoViewHolder(viewV);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_edit_photo, parent, false);
        return new PhotoViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only one of these is assigned for a given mode and the other stays null, so each branch
        // below touches only the holder for the current mode.
        VideoViewHolder holderV = null;
        PhotoViewHolder holderP = null;
        switch (mMediaType) {
            case TYPE_IMAGE:
                holderP = (PhotoViewHolder) holder;
                break;
            case TYPE_VIDEO:
                holderV = (VideoViewHolder) holder;
                break;
            default:
                holderP = (PhotoViewHolder) holder;
                break;
        }

        switch (getItemViewType(position)) {
            case TYPE_ADD:
                // For a mode other than TYPE_IMAGE or TYPE_VIDEO this inner switch has no matching
                // case, so the add tile gets no visibility or click setup.
                switch (mMediaType) {
                    case TYPE_IMAGE:
                        holderP.rl_add.setVisibility(View.VISIBLE);
                        holderP.rl_image.setVisibility(View.GONE);
                        holderP.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    // Remaining capacity, for example a limit of 6 with 2 items
                                    // gives 4.
                                    int num = mMaxLength - photos.size();
                                    listener.onAdd(num);
                                }
                            }
                        });
                        break;
                    case TYPE_VIDEO:
                        // In video mode the add tile also hides the gift and like counts, which
                        // the video layout otherwise shows.
                        holderV.rl_image.setVisibility(View.GONE);
                        holderV.tv_gift.setVisibility(View.GONE);
                        holderV.tv_like.setVisibility(View.GONE);
                        holderV.rl_add.setVisibility(View.VISIBLE);
                        holderV.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    int num = mMaxLength - photos.size();
                                    listener.onAdd(num);
                                }

                            }
                        });
                        break;
                }
                break;
            case TYPE_PREVIEW:
                switch (mMediaType) {
                    case TYPE_IMAGE:
                    // The default label shares this branch, so any unknown mode renders previews
                    // as photos, matching the photo holder cast above.
                    default:
                        holderP.rl_add.setVisibility(View.GONE);
                        // Photo previews load photoFull, while video previews below load
                        // previewFull.
                        ImageLoaderHelper.loadCircleImage(mContext, photos.get(position).photoFull, holderP.iv_icon, R.drawable.pho_default_dynamic);
                        holderP.iv_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnItemPhotoClickListener != null) {
                                    mOnItemPhotoClickListener.onItemPhotoClickListener(position);
                                }
                            }
                        });
                        holderP.iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // remove returns the bean, so its id can be passed on with the old
                                // position and the caller learns which item went, not only where
                                // it was.
                                VideoShowBean removed = photos.remove(position);
                                if (listener != null) {
                                    listener.onDelete(position, removed.id);
                                }
                                // The full refresh rebinds every row, so handlers capture
                                // positions in the shortened list.
                                notifyDataSetChanged();
                            }
                        });
                        // Status 0 and status 2 show the badge, each with its own text, and status
                        // 1 hides it. Any other value leaves the badge as the recycled view last
                        // had it.
                        switch (photos.get(position).auditStatus) {
                            case 0:
                                holderP.tv_verify.setText("审核中");
                                holderP.tv_verify.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                holderP.tv_verify.setVisibility(View.GONE);
                                break;
                            case 2:
                                holderP.tv_verify.setText("不通过");
                                holderP.tv_verify.setVisibility(View.VISIBLE);
                                break;
                        }

                        break;
                    case TYPE_VIDEO:
                        // Counts are converted to String because setText with an int would be
                        // treated as a string resource id.
                        holderV.tv_gift.setText(String.valueOf(photos.get(position).receiveGiftCount));
                        holderV.tv_like.setText(String.valueOf(photos.get(position).likeCount));
                        holderV.rl_add.setVisibility(View.GONE);
                        ImageLoaderHelper.loadCircleImage(mContext, photos.get(position).previewFull, holderV.iv_icon, R.drawable.pho_default_dynamic);
                        holderV.iv_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnItemVideoClickListener != null) {
                                    // The video listener receives the bean itself as well as its
                                    // position; the photo listener gets only the position.
                                    mOnItemVideoClickListener.onItemVideoClickListener(photos.get(position), position);
                                }
                            }
                        });
                        holderV.iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                VideoShowBean removed = photos.remove(position);
                                if (listener != null) {
                                    listener.onDelete(position, removed.id);
                                }
                                notifyDataSetChanged();
                            }
                        });

                        switch (photos.get(position).auditStatus) {
                            case 0:
                                holderV.tv_verify.setText("审核中");
                                holderV.tv_verify.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                holderV.tv_verify.setVisibility(View.GONE);
                                break;
                            case 2:
                                holderV.tv_verify.setText("不通过");
                                holderV.tv_verify.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }

                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // At or over the limit every slot is a preview and no add tile is offered.
        if (photos.size() >= mMaxLength) {
            return TYPE_PREVIEW;
        }
        return position < photos.size() ? TYPE_PREVIEW : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // For example, a limit of 4 with 3 items gives 4 rows (three previews plus add), and 5
        // items also give 4 rows, showing the first four.
        if (photos.size() >= mMaxLength) {
            return mMaxLength;
        }
        return photos.size() + 1;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        RelativeLayout rl_add;
        ImageView iv_delete;
        RelativeLayout rl_image;
        TextView tv_verify;

        public PhotoViewHolder(View view) {
            super(view);
            // The icon id is resolved from a different R class than most of the other views.
            iv_icon = view.findViewById(com.xctd.suilian.R.id.iv_icon);
            rl_add = view.findViewById(R.id.rl_add);
            iv_delete = view.findViewById(R.id.iv_delete);
            rl_image = view.findViewById(R.id.rl_image);
            tv_verify = view.findViewById(R.id.tv_verify);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        RelativeLayout rl_add;
        ImageView iv_delete;
        TextView tv_gift;
        TextView tv_like;
        RelativeLayout rl_image;
        TextView tv_verify;

        public VideoViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(com.xctd.suilian.R.id.iv_icon);
            rl_add = view.findViewById(R.id.rl_add);
            iv_delete = view.findViewById(R.id.iv_delete);
            // The gift and like label ids also come from that other R class.
            tv_gift = view.findViewById(com.xctd.suilian.R.id.tv_gift);
            tv_like = view.findViewById(com.xctd.suilian.R.id.tv_like);
            rl_image = view.findViewById(R.id.rl_image);
            tv_verify = view.findViewById(R.id.tv_verify);
        }
    }

    /**
     * onDelete receives the position the item had before removal and the removed item's id.
     */
    public interface Listener {
        void onAdd(int num);

        void onDelete(int position, int id);

    }

    /**
     * Null until set; taps on video previews then do nothing.
     */
    private OnItemVideoClickListener mOnItemVideoClickListener;

    public void setOnItemVideoClickListener(OnItemVideoClickListener onItemVideoClickListener) {
        this.mOnItemVideoClickListener = onItemVideoClickListener;
    }

    /**
     * Null until set; taps on photo previews then do nothing.
     */
    private OnItemPhotoClickListener mOnItemPhotoClickListener;

    public void setOnItemPhotoClickListener(OnItemPhotoClickListener onItemPhotoClickListener) {
        this.mOnItemPhotoClickListener = onItemPhotoClickListener;
    }

    public interface OnItemVideoClickListener {
        void onItemVideoClickListener(VideoShowBean bean, int position);
    }

    public interface OnItemPhotoClickListener {
        void onItemPhotoClickListener(int position);
    }
}

/*
 * Drives a grid for picking local media files to submit. photos holds file paths, each shown as a
 * thumbnail with a delete button, followed by one add tile while fewer than mMaxLength are chosen.
 * getItemCount and getItemViewType apply the same limit rule, so the add tile is always the last
 * slot. The add tile reports how many more items may be chosen, and delete removes from photos in
 * place and then notifies the Listener. mMaxLength starts at 0, which yields no rows at all, so
 * setMaxLength must be called before display.
 */
package cn.evmerix.freelove.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectApplyMediaAdapter extends RecyclerView.Adapter {
    /**
     * Media modes for setAdapterType, separate from the TYPE_ADD and TYPE_PHOTO view types; here
     * they only decide whether the play icon shows.
     */
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VIDEO = 4;

    private Context mContext;
    private int mMediaType = TYPE_IMAGE;
    /**
     * Public list edited both by callers and by the delete handler; callers that change it must
     * refresh the adapter themselves.
     */
    public List<String> photos;
    public final static int TYPE_ADD = 1;
    public final static int TYPE_PHOTO = 2;
    private Listener listener;
    private int mMaxLength;

    public SelectApplyMediaAdapter(Context context, Listener listener) {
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout; binding toggles its add part and its image part.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ADD:
                ((ViewHolder) holder).rl_image.setVisibility(View.GONE);
                ((ViewHolder) holder).rl_add.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Remaining capacity, for example a limit of 9 with 4 chosen gives 5.
                            int num = mMaxLength - photos.size();
                            listener.onAdd(num);
                        }
                    }
                });

                break;
            case TYPE_PHOTO:
                ((ViewHolder) holder).rl_image.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).rl_add.setVisibility(View.GONE);
                if (mMediaType == TYPE_VIDEO) {
                    ((ViewHolder) holder).iv_play.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).iv_play.setVisibility(View.GONE);
                }
                // Each path is loaded as a local File, so entries must be file system paths.
                ImageLoaderHelper.loadCircleImage(mContext, new File(photos.get(position)), ((ViewHolder) holder).iv_icon, R.drawable.pho_default_dynamic);
                ((ViewHolder) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes at the position captured during binding; the later full refresh
                        // rebinds every row, so the handlers capture the shifted positions.
                        photos.remove(position);
                        if (listener != null) {
                            listener.onDelete(position);
                        }
                        notifyDataSetChanged();
                    }
                });
                // Clears an add-tile click handler that a recycled view may still carry.
                holder.itemView.setOnClickListener(null);
                break;
            default:
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Once the limit is reached every slot is a photo and the add tile disappears.
        if (photos.size() >= mMaxLength) {
            return TYPE_PHOTO;
        }
        if (position < photos.size()) {
            return TYPE_PHOTO;
        } else {
            return TYPE_ADD;
        }
    }

    @Override
    public int getItemCount() {
        // For example, with a limit of 3, two photos give 3 rows (two photos plus add) and three
        // photos also give 3 rows, all photos. A longer list shows only its first mMaxLength
        // entries.
        if (photos.size() >= mMaxLength) {
            return mMaxLength;
        }
        return photos.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        RelativeLayout rl_add;
        ImageView iv_delete;
        ImageView iv_play;
        RelativeLayout rl_image;

        public ViewHolder(View view) {
            super(view);
            // The icon id is resolved from a different R class than the other views.
            iv_icon = view.findViewById(com.xctd.suilian.R.id.iv_icon);
            rl_add = view.findViewById(R.id.rl_add);
            iv_delete = view.findViewById(R.id.iv_delete);
            iv_play = view.findViewById(R.id.iv_play);
            rl_image = view.findViewById(R.id.rl_image);
        }
    }

    public interface Listener {
        void onAdd(int num);

        void onDelete(int position);

    }
}

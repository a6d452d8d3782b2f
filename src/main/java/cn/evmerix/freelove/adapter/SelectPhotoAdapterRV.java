/*
 * Grid for choosing up to Max_Num photos. Each entry is either a local file path or an http
 * address, with an add tile after the photos while below the limit. setData appends instead of
 * replacing, so repeated calls accumulate entries. ViewHolder.setData does all binding: the add
 * tile reports remaining capacity to OnPhotoAddListener, and photo tiles load with Glide and
 * remove themselves on delete. Taps on a photo tile report the whole list and the index to
 * OnPhotoClickListener.
 */
package cn.evmerix.freelove.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.freelove.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoAdapterRV extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Public list appended by setData and shrunk by the delete button; callers see the same list
     * instance.
     */
    public List<String> photoList = new ArrayList<>();
    /**
     * The limit is fixed in the constructor and has no setter.
     */
    private int Max_Num;
    private final static int TYPE_ADD = 1;
    private final static int TYPE_PHOTO = 2;
    private OnPhotoAddListener mPhotoAddListener;
    private OnPhotoClickListener mOnPhotoClickListener;

    public SelectPhotoAdapterRV(Context context, OnPhotoAddListener onPhotoAddListener, int max_number) {
        mContext = context;
        mPhotoAddListener = onPhotoAddListener;
        Max_Num = max_number;
    }


    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.mOnPhotoClickListener = onPhotoClickListener;
    }

    public void setData(List<String> list){
        // Appends to the list; for example, two calls with 3 paths each leave 6 entries, and with
        // a Max_Num of 5 only the first 5 are shown.
        photoList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(getItemViewType(position),position);
    }


    @Override
    public int getItemCount() {
        // For example, a Max_Num of 9 with 4 photos gives 5 rows: four photos and the add tile.
        if(photoList.size() >= Max_Num){
            return Max_Num;
        }
        return photoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same rule as getItemCount, so the extra last row is the add tile and every
        // other row is a photo.
        if(photoList.size() >= Max_Num){
            return TYPE_PHOTO;
        }
        if(position < photoList.size()){
            return TYPE_PHOTO;
        }else{
            return TYPE_ADD;
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private SquareImageView addPhoto;
        private ImageView deletePhoto;

        private ViewHolder(View itemView) {
            super(itemView);
            addPhoto = (SquareImageView) itemView.findViewById(R.id.add_photo);
            deletePhoto = (ImageView) itemView.findViewById(R.id.delete_photo);
        }

        private void setData(int type,int position){
            switch (type) {
                case TYPE_ADD:
                    deletePhoto.setVisibility(View.GONE);
                    // The add tile reuses the photo image view with a fixed drawable and hides the
                    // delete button.
                    addPhoto.setImageResource(R.drawable.ic_add);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Remaining capacity, for example 9 minus 4 chosen gives 5.
                            int max_count = Max_Num - photoList.size();
                            if (mPhotoAddListener != null) {
                                mPhotoAddListener.onPhotoAdd(max_count);
                            }
                        }
                    });
                    break;
                case TYPE_PHOTO:
                    deletePhoto.setVisibility(View.VISIBLE);
                    // Local paths are loaded as files, remote ones by URL
                    if (!photoList.get(position).startsWith("http")) {
                        // The prefix test also sends https addresses to the URL branch, since they
                        // start with http; every other string is opened as a local file.
                        Glide.with(mContext)
                                .load(new File(photoList.get(position)))
                                .into(addPhoto);
                    } else {
                        Glide.with(mContext)
                                .load(photoList.get(position))
                                .into(addPhoto);
                    }
                    // Center crop makes the loaded photo fill the square tile.
                    addPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    deletePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes at the position captured during binding; the full refresh
                            // then rebinds rows with new positions and brings back the add tile
                            // once the list drops below Max_Num.
                            photoList.remove(position);
                            notifyDataSetChanged();
                        }
                    });

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the adapter's own list, not a copy, along with the tapped
                            // index.
                            mOnPhotoClickListener.onClick(photoList, position);
                        }
                    });
                    break;
            }
        }
    }

    public interface OnPhotoAddListener {
        void onPhotoAdd(int max_count);
    }

    public interface OnPhotoClickListener {
        void onClick(List<String> list, int position);
    }
}

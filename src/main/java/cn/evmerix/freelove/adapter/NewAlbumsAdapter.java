/*
 * Shows a list of VideoShowBean items in a RecyclerView. Each row is a PhotoAlbumView built in
 * code, showing the item's photoFull image, and a tap reports the row's position to one
 * OnItemListener. setDataList only swaps the list reference and does not notify, so the caller
 * must trigger a refresh. Until a list is set the adapter reports zero items.
 */
package cn.evmerix.freelove.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.freelove.view.photoAlbumView.PhotoAlbumView;

import java.util.List;

public class NewAlbumsAdapter extends RecyclerView.Adapter<NewAlbumsAdapter.ViewHolder> {
    /**
     * Stays null until setDataList is called; getItemCount maps null to zero, so nothing is bound
     * before then.
     */
    private List<VideoShowBean> dataList;
    private Context mContext;
    private NewAlbumsAdapter.OnItemListener mOnItemListener;

    public NewAlbumsAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<VideoShowBean> dataList) {
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public NewAlbumsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout is inflated: the album view is the whole item view, which is what lets
        // ViewHolder cast the view back.
        return new NewAlbumsAdapter.ViewHolder(new PhotoAlbumView(mContext));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mPhotoAlbumView.setImage(dataList.get(position).photoFull ,position);
        // The click handler is rebuilt on every bind, so the position it captures matches the row
        // this recycled holder now shows.
        holder.setListener(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private PhotoAlbumView mPhotoAlbumView;

        public ViewHolder(View view) {
            super(view);
            mPhotoAlbumView = (PhotoAlbumView) view;
        }
        /**
         * Makes the same setImage call that onBindViewHolder makes directly.
         */
        public void setData(VideoShowBean bean, int position) {
            mPhotoAlbumView.setImage(bean.photoFull ,position);
        }

        public void setListener(VideoShowBean bean, int position) {
            mPhotoAlbumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives taps.
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemListener(position);
                    }
                }
            });
        }

    }


    public void setOnItemListener(NewAlbumsAdapter.OnItemListener onItemListener){
        this.mOnItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemListener(int position);
    }
}

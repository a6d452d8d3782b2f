/*
 * RecyclerView adapter for map POI search results. setData replaces the adapter's own copy of the
 * list and redraws every row. Each row shows the item's title and snippet. On tap, a row passes
 * its PoiItem to the listener, if one is set.
 */
package cn.evmerix.freelove.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.freelove.R;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * POI search results: name and address; a tap hands the item to the listener.
 */
public class NearbyAddressAdapterRV extends RecyclerView.Adapter<NearbyAddressAdapterRV.ItemViewHolder> {
    private final Context mContext;
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not appear until
     * setData is called again.
     */
    private final List<PoiItem> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public NearbyAddressAdapterRV(Context context) {
        mContext = context;
    }

    public void setData(List<PoiItem> list) {
        mList.clear();
        // A null list clears the rows instead of failing.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_nearby_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The item is captured at bind time; setData triggers a rebind, so a click reports the
        // item currently shown.
        final PoiItem item = mList.get(position);
        holder.mTvTitle.setText(item.getTitle());
        holder.mTvAddress.setText(item.getSnippet());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvAddress;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across bindings.
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvAddress = itemView.findViewById(R.id.tv_address);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PoiItem poiItem);
    }
}

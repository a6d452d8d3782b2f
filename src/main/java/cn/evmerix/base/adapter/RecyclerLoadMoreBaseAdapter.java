/*
 * Holds one list of rows in entities and, once a load-more listener is set, adds a full-width
 * footer row after the rows. The footer's text says whether more pages are coming. A scroll
 * listener, added when the adapter is attached, asks the listener for the next page when the last
 * position shows, but only while mHasMore is true and mLoading is false. mHasMore starts false, so
 * no page is asked for until finishLoad(true). Callers fill rows with addFirstPagerData or
 * addNextPagerData and then call finishLoad. Subclasses supply row holders through
 * onMyCreateViewHolder and onMyBindView.
 */
package cn.evmerix.base.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.evmerix.base.util.CommonUtil;

/**
 * RecyclerView adapter holding {@link #entities}. Once a load-more listener is set it adds a footer row
 * and asks for the next page when the last row comes into view, until {@link #finishLoad} says there is no more.
 */
public abstract class RecyclerLoadMoreBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Integer.MIN_VALUE keeps the footer type apart from row types; getItemViewType reports 0 for
     * every row.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected Context mContext;
    private RecyclerView mRecyclerView;
    public List<T> entities = new ArrayList<>();
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set by the scroll trigger or by setLoading(true), and cleared by finishLoad or
     * setLoading(false); while it is true, scrolling asks for no page.
     */
    private boolean mLoading;
    private boolean mHasMore;
    private boolean mShowFooter = true;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so grids trigger too, and other
            // layout managers never do. With 10 rows and a footer the count is 11, so the request
            // fires once position 10, the footer, is visible.
            if (mHasMore && !mLoading && mOnLoadMoreListener != null && lm instanceof LinearLayoutManager
                    && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= getItemCount() - 1) {
                // Set before posting so that later onScrolled calls in the same fling do not queue
                // the request again.
                mLoading = true;
                // Posted so the listener runs after this scroll callback, because RecyclerView
                // rejects adapter notifications made from inside one.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mOnLoadMoreListener.onLoadMore();
                    }
                });
            }
        }
    };

    public RecyclerLoadMoreBaseAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
    }

    /** The RecyclerView given to the constructor, else the one showing this adapter (null before that). */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public abstract RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Does nothing by default; position is an index into entities because the footer is always
     * last.
     */
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
    }

    /** Replaces the rows with a first page. */
    public void addFirstPagerData(List<T> list) {
        // A null list leaves the adapter empty, which also removes the footer.
        entities.clear();
        if (list != null) entities.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends a further page. */
    public void addNextPagerData(List<T> list) {
        if (list != null) entities.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setShowFooter(boolean showFooter) {
        mShowFooter = showFooter;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    /** Ends a load; hasMore false marks the end of the list. */
    public void finishLoad(boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        // An empty list has no footer, so getItemCount is 0 rather than 1.
        return mShowFooter && mOnLoadMoreListener != null && !entities.isEmpty();
    }

    @Override
    public int getItemCount() {
        return entities.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position entities.size() exists only when hasFooter() is true, since it is one past the
        // last row.
        return position == entities.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) return onMyCreateViewHolder(parent, viewType);
        TextView footer = new TextView(mContext);
        // The footer is 40dp tall, and the cast truncates: at density 2.75 that is 110 px.
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) CommonUtil.convertDpToPixel(40, mContext)));
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF999999);
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer text follows mHasMore at bind time; the notifyDataSetChanged in finishLoad
        // rebinds it.
        if (holder.getItemViewType() == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(mHasMore ? "加载中..." : "没有更多了");
        } else {
            onMyBindView(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A RecyclerView given to the constructor is kept over the attaching one.
        if (mRecyclerView == null) mRecyclerView = recyclerView;
        // Added on every attach and removed on detach, so attaching again does not stack
        // listeners.
        recyclerView.addOnScrollListener(mScrollListener);
        // The layout manager has to be set before this adapter is attached, or the footer keeps a
        // one-span width.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // On a 3-span grid the footer takes all 3 spans and every row takes 1.
                    return getItemViewType(position) == TYPE_FOOTER ? glm.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(mScrollListener);
    }
}

/*
 * Ties Glide request pausing to the scroll state of the RecyclerView behind a load-more adapter:
 * dragging or settling pauses loads for that view's context, and idle resumes them.
 */
package cn.evmerix.freelove.utils;

import android.support.v7.widget.RecyclerView;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;

import com.bumptech.glide.Glide;

public class FrescoInRecyclerViewUtils {

    /**
     * Pauses image loading while the adapter's RecyclerView scrolls and resumes it when it stops.
     */
    public static void setShowOnIdle(RecyclerView.Adapter adapter) {
        // Other adapters, or one not yet attached to a RecyclerView, are left alone with no
        // listener added.
        if (!(adapter instanceof RecyclerLoadMoreBaseAdapter)) {
            return;
        }
        RecyclerView recyclerView = ((RecyclerLoadMoreBaseAdapter) adapter).getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(rv.getContext()).resumeRequests();
                } else {
                    Glide.with(rv.getContext()).pauseRequests();
                }
            }
        });
    }
}

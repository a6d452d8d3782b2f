/*
 * Paged-list adapter base whose constructor forwards only the Context, passing null as the
 * parent's second argument.
 */
package cn.evmerix.data.base;

import android.content.Context;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;

/**
 * Adapter added to a BaseVLayoutConfigBuilder; it learns its RecyclerView when the config is applied.
 */
public abstract class BaseVLayoutAdapter<T> extends RecyclerLoadMoreBaseAdapter<T> {

    public BaseVLayoutAdapter(Context context) {
        super(context, null);
    }
}

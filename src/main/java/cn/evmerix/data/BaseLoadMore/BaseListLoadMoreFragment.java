/*
 * Gives a fragment the same paging wiring as BaseListLoadMoreActivity, without a loading cover.
 * The helper is created in onAttach, so every method here is usable only after the fragment is
 * attached.
 */
package cn.evmerix.data.BaseLoadMore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.data.data.callBack.DataListCallBack;

/**
 * Head fragment with a paged list, in the form of BaseListLoadMoreActivity.
 */
@SuppressWarnings("unchecked")
public class BaseListLoadMoreFragment extends BaseHeadFragment {
    private LoadMoreHelper mLoadMoreHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Made here rather than at declaration because the context is available only from attach
        // on.
        mLoadMoreHelper = new LoadMoreHelper(context, new LoadMoreHelper.Loader() {
            @Override
            public void firstLoad() {
                BaseListLoadMoreFragment.this.firstLoad();
            }

            @Override
            public void loadMore() {
                BaseListLoadMoreFragment.this.loadMore();
            }
        });
    }

    public void setLoadMoreAdapter(RecyclerLoadMoreBaseAdapter<?> adapter) {
        mLoadMoreHelper.setAdapter(adapter);
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        mLoadMoreHelper.setRefreshLayout(refreshLayout);
    }

    public void firstLoad() {
        mLoadMoreHelper.startFirst();
    }

    public void loadMore() {
        mLoadMoreHelper.startNext();
    }

    public void endLoad() {
        // Stops the refresh spinner and clears the adapter's loading flag without changing rows or
        // the page number.
        mLoadMoreHelper.endLoad();
    }

    public int getPageNumber() {
        return mLoadMoreHelper.getPageNumber();
    }

    public void setPageNumber(int pageNumber) {
        // Overwrites the page counter; the next startNext requests this value plus one.
        mLoadMoreHelper.setPageNumber(pageNumber);
    }

    public int getPageLength() {
        return LoadMoreHelper.PAGE_LENGTH;
    }

    public <E> DataListCallBack<E> getFirstLoadCallback() {
        return mLoadMoreHelper.firstLoadCallback;
    }

    public <E> DataListCallBack<E> getLoadMoreCallback() {
        return mLoadMoreHelper.loadMoreCallback;
    }
}

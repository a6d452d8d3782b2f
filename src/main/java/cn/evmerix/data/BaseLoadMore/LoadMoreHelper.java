/*
 * Runs the paging state shared by the list activity and fragment, in this order. startFirst or
 * startNext sets the page and marks the adapter as loading. The caller then requests that page and
 * hands in firstLoadCallback or loadMoreCallback. On success the rows are replaced or appended and
 * hasMore is set; on failure the page number is rolled back and a toast is shown. onComplete then
 * ends the load.
 */
package cn.evmerix.data.BaseLoadMore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.List;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.base.view.BaseLoadingView;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;

/**
 * Paging shared by the list bases: page number (0-based), first-page and next-page callbacks that fill the adapter,
 * pull to refresh, load more on scroll, and the end of the list (a page shorter than the page length).
 */
public class LoadMoreHelper<T> {
    /**
     * Rows per page; a page with fewer rows marks the end of the list.
     */
    public static final int PAGE_LENGTH = 10;

    public interface Loader {
        void firstLoad();

        void loadMore();
    }

    private final Context mContext;
    private final Loader mLoader;
    private RecyclerLoadMoreBaseAdapter<T> mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private BaseLoadingView mLoadingView;
    /**
     * 0-based, and kept between loads: after the first page and two more it is 2.
     */
    private int mPageNumber;

    public LoadMoreHelper(Context context, Loader loader) {
        mContext = context;
        mLoader = loader;
    }

    public void setAdapter(RecyclerLoadMoreBaseAdapter<T> adapter) {
        mAdapter = adapter;
        // The adapter asks for more rows through this listener, and it also turns on the adapter's
        // footer.
        adapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mLoader.loadMore();
            }
        });
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        // Pull to refresh always restarts from page 0 through the Loader.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLoader.firstLoad();
            }
        });
    }

    public void setLoadingView(BaseLoadingView loadingView) {
        mLoadingView = loadingView;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    /** Starts a first-page load; returns page 0. */
    public int startFirst() {
        mPageNumber = 0;
        // Marking the adapter as loading stops scrolling from starting a next-page load while the
        // first page is in flight.
        if (mAdapter != null) mAdapter.setLoading(true);
        return mPageNumber;
    }

    /** Starts a next-page load; returns its page number. */
    public int startNext() {
        if (mAdapter != null) mAdapter.setLoading(true);
        // Pre-increment returns the new page: going from 0 it returns 1.
        return ++mPageNumber;
    }

    public void endLoad() {
        // Called from both callbacks' onComplete, so it runs for success and failure alike.
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
        if (mAdapter != null) mAdapter.setLoading(false);
    }

    private void onPage(ListData<T> data, boolean first) {
        List<T> list = data == null ? null : data.getList();
        int size = list == null ? 0 : list.size();
        if (mAdapter != null) {
            if (first) mAdapter.addFirstPagerData(list);
            else mAdapter.addNextPagerData(list);
            // A full page of 10 sets hasMore and 7 clears it; when exactly 10 rows remain, one
            // more request returns 0 rows and clears it.
            mAdapter.finishLoad(size >= PAGE_LENGTH);
        }
        // Only a first page changes the cover: no rows show the empty state, any rows hide it.
        if (mLoadingView != null && first) {
            if (size == 0) mLoadingView.showEmpty();
            else mLoadingView.hide();
        }
    }

    private void onError(ApiErrorBean error, boolean first) {
        // A failed next page moves the counter back, so the next scroll asks for the same page
        // again; mHasMore stays as it was.
        if (!first) mPageNumber--;
        // A failed first page hides the cover and leaves the rows already in the adapter.
        if (mLoadingView != null && first) mLoadingView.hide();
        ToastHelper.ShowToast(error.getInfo(), mContext);
    }

    /**
     * One instance is reused for every first-page request, and the same instance serves every
     * caller.
     */
    public final DataListCallBack<T> firstLoadCallback = new DataListCallBack<T>() {
        @Override
        public void onSuccess(ListData<T> result) {
            onPage(result, true);
        }

        @Override
        public void onError(ApiErrorBean error) {
            LoadMoreHelper.this.onError(error, true);
        }

        @Override
        public void onComplete() {
            endLoad();
        }
    };

    public final DataListCallBack<T> loadMoreCallback = new DataListCallBack<T>() {
        @Override
        public void onSuccess(ListData<T> result) {
            onPage(result, false);
        }

        @Override
        public void onError(ApiErrorBean error) {
            LoadMoreHelper.this.onError(error, false);
        }

        @Override
        public void onComplete() {
            endLoad();
        }
    };
}

/*
 * Wires a LoadMoreHelper to this activity: pull to refresh and the adapter's scroll trigger call
 * back into this activity's firstLoad and loadMore. A subclass overrides those, calls super to
 * reset or advance the page, and then requests the page with the matching callback. The loading
 * cover exists only after getBaseLoadingView is first called, and the helper shows it as empty or
 * hides it after each first page.
 */
package cn.evmerix.data.BaseLoadMore;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.view.BaseLoadingView;
import cn.evmerix.data.data.callBack.DataListCallBack;

/**
 * Head activity with a paged list: subclasses call super.firstLoad()/super.loadMore(), then request
 * page getPageNumber() of getPageLength() rows with getFirstLoadCallback()/getLoadMoreCallback().
 * The callbacks take the row type of the adapter given to setLoadMoreAdapter.
 */
@SuppressWarnings("unchecked")
public class BaseListLoadMoreActivity<T> extends BaseHeadActivity {
    /**
     * The Loader calls the overridable methods, so refresh and scroll reach the subclass's
     * requests.
     */
    private final LoadMoreHelper mLoadMoreHelper = new LoadMoreHelper(this, new LoadMoreHelper.Loader() {
        @Override
        public void firstLoad() {
            BaseListLoadMoreActivity.this.firstLoad();
        }

        @Override
        public void loadMore() {
            BaseListLoadMoreActivity.this.loadMore();
        }
    });
    private BaseLoadingView mBaseLoadingView;

    public BaseLoadingView getBaseLoadingView() {
        // Created on first call and added to the content frame, so setContentView must have run.
        // Until then the helper has no cover to show or hide.
        if (mBaseLoadingView == null) {
            mBaseLoadingView = new BaseLoadingView(this);
            getContentFrame().addView(mBaseLoadingView);
            mLoadMoreHelper.setLoadingView(mBaseLoadingView);
        }
        return mBaseLoadingView;
    }

    public void setLoadMoreAdapter(RecyclerLoadMoreBaseAdapter<?> adapter) {
        mLoadMoreHelper.setAdapter(adapter);
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        mLoadMoreHelper.setRefreshLayout(refreshLayout);
    }

    public void firstLoad() {
        // Resets the page to 0 and pauses scroll triggers until the callback's onComplete.
        mLoadMoreHelper.startFirst();
    }

    public void loadMore() {
        // Advances the page before the request; a failed request moves it back.
        mLoadMoreHelper.startNext();
    }

    public int getPageNumber() {
        return mLoadMoreHelper.getPageNumber();
    }

    public int getPageLength() {
        return LoadMoreHelper.PAGE_LENGTH;
    }

    /**
     * Returns the helper's shared callback instance, cast to whatever row type the caller asks
     * for.
     */
    public <E> DataListCallBack<E> getFirstLoadCallback() {
        return mLoadMoreHelper.firstLoadCallback;
    }

    public <E> DataListCallBack<E> getLoadMoreCallback() {
        return mLoadMoreHelper.loadMoreCallback;
    }
}

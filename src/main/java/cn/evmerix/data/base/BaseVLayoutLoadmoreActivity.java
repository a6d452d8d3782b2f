/*
 * Owns one LoadMoreHelper, created at field initialization with this activity as both Context and
 * Loader. It exposes that helper's page counter and its two list callbacks to subclasses. A
 * subclass builds a request from getPageNumber and getPageLength and passes getFirstLoadCallback
 * or getLoadMoreCallback. Results therefore return to the same helper that apply() gave the
 * adapter to.
 */
package cn.evmerix.data.base;

import android.content.Context;
import android.os.Bundle;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.data.BaseLoadMore.LoadMoreHelper;
import cn.evmerix.data.data.callBack.DataListCallBack;

/**
 * Head activity with a paged list set up by vLayoutConfig(): onCreate sets getLayoutResId(), then runs
 * initView(), applies the config and runs initData(). firstLoad/loadMore request page getPageNumber(first).
 */
public abstract class BaseVLayoutLoadmoreActivity<T> extends BaseHeadActivity implements LoadMoreHelper.Loader {
    protected Context mContext = this;
    /**
     * Built before onCreate runs, so it already exists when apply() receives it.
     */
    private final LoadMoreHelper<T> mLoadMoreHelper = new LoadMoreHelper<>(this, this);

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract BaseVLayoutConfigBuilder.VLayoutConfigBean vLayoutConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView();
        // Comes after initView() so views looked up there can go into the config, and before
        // initData() so the first request finds the adapter wired.
        BaseVLayoutConfigBuilder.apply(vLayoutConfig(), mLoadMoreHelper);
        initData();
    }

    /** Page 0 for a first load (and resets paging), else the next page. */
    public int getPageNumber(boolean first) {
        return first ? mLoadMoreHelper.startFirst() : mLoadMoreHelper.startNext();
    }

    public int getPageLength() {
        return LoadMoreHelper.PAGE_LENGTH;
    }

    public DataListCallBack<T> getFirstLoadCallback() {
        return mLoadMoreHelper.firstLoadCallback;
    }

    public DataListCallBack<T> getLoadMoreCallback() {
        return mLoadMoreHelper.loadMoreCallback;
    }
}

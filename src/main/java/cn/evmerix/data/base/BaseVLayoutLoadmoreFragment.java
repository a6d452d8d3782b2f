/*
 * Fragment counterpart of the activity version, except that the LoadMoreHelper is created in
 * onAttach with the attaching Context. Before attach the helper is null, and every page or
 * callback getter throws a NullPointerException if called. The layout is inflated without
 * attaching it to the container. onViewCreated then runs initView, the config and initData in that
 * order.
 */
package cn.evmerix.data.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.base.BaseFragment;
import cn.evmerix.data.BaseLoadMore.LoadMoreHelper;
import cn.evmerix.data.data.callBack.DataListCallBack;

/**
 * Fragment form of BaseVLayoutLoadmoreActivity: the view is getLayoutResId(); once created, initView(),
 * the config of vLayoutConfig() and initData() run.
 */
public abstract class BaseVLayoutLoadmoreFragment<T> extends BaseFragment implements LoadMoreHelper.Loader {
    private LoadMoreHelper<T> mLoadMoreHelper;

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract BaseVLayoutConfigBuilder.VLayoutConfigBean vLayoutConfig();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fresh helper on each attach; re-attaching the same fragment replaces it and drops the
        // earlier paging state.
        mLoadMoreHelper = new LoadMoreHelper<>(context, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Uses the helper from onAttach, which precedes onViewCreated in the fragment lifecycle.
        BaseVLayoutConfigBuilder.apply(vLayoutConfig(), mLoadMoreHelper);
        initData();
    }

    /**
     * Page 0 with a paging reset for the first load, otherwise the helper's next page.
     */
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

/*
 * Collects a RecyclerView, an optional SwipeRefreshLayout, an adapter and three flags in one
 * mutable bean through chained setters. build() returns that same bean rather than a copy, so
 * later setter calls still change it. The screens' onCreate or onViewCreated pass the bean to
 * apply(). apply() needs recyclerView and adapter to be set, gives the view a LinearLayoutManager
 * when it has none, and hands adapter and refresh layout to the LoadMoreHelper.
 */
package cn.evmerix.data.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.evmerix.data.BaseLoadMore.LoadMoreHelper;

/**
 * Builds the list set-up a BaseVLayoutLoadmoreActivity/Fragment applies to its RecyclerView.
 */
public class BaseVLayoutConfigBuilder {
    /**
     * One bean per builder: every setter writes into it and build() hands it out, so reusing a
     * builder for two lists makes them share one config.
     */
    private final VLayoutConfigBean mBean = new VLayoutConfigBean();

    public static class VLayoutConfigBean {
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;
        BaseVLayoutAdapter<?> adapter;
        boolean loadMore;
        /**
         * Defaults to true, so the footer shows unless setShowLoadMoreTipsView(false) is called;
         * loadMore and recycleChildrenOnDetach default to false.
         */
        boolean showLoadMoreTipsView = true;
        boolean recycleChildrenOnDetach;
    }

    public static BaseVLayoutConfigBuilder newBuilder() {
        return new BaseVLayoutConfigBuilder();
    }

    public BaseVLayoutConfigBuilder setRecyclerView(RecyclerView recyclerView) {
        mBean.recyclerView = recyclerView;
        return this;
    }

    public BaseVLayoutConfigBuilder setLoadMoreSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        mBean.refreshLayout = refreshLayout;
        return this;
    }

    /** The list's adapter; loadMore true pages it with the screen's firstLoad/loadMore. */
    public BaseVLayoutConfigBuilder addBaseVLayoutAdapter(BaseVLayoutAdapter<?> adapter, boolean loadMore) {
        mBean.adapter = adapter;
        mBean.loadMore = loadMore;
        return this;
    }

    /** Whether the footer row (加载中.../没有更多了) shows. */
    public BaseVLayoutConfigBuilder setShowLoadMoreTipsView(boolean show) {
        mBean.showLoadMoreTipsView = show;
        return this;
    }

    public BaseVLayoutConfigBuilder setOpenRecycleChildrenOnDetach(boolean recycle) {
        mBean.recycleChildrenOnDetach = recycle;
        return this;
    }

    public VLayoutConfigBean build() {
        return mBean;
    }

    /** Sets the config on its RecyclerView and hands the adapter and refresh layout to the paging helper. */
    @SuppressWarnings("unchecked")
    static void apply(VLayoutConfigBean bean, LoadMoreHelper<?> helper) {
        // Both setRecyclerView and addBaseVLayoutAdapter must have been called; a null
        // recyclerView or adapter fails here or a few lines below with a NullPointerException.
        RecyclerView rv = bean.recyclerView;
        // A layout manager already set on the view, for example from XML or in initView(), is
        // kept; only a missing one is replaced.
        if (rv.getLayoutManager() == null) rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        // The recycle-on-detach flag reaches only LinearLayoutManager and its subclasses; with any
        // other manager it is ignored.
        if (rv.getLayoutManager() instanceof LinearLayoutManager)
            ((LinearLayoutManager) rv.getLayoutManager()).setRecycleChildrenOnDetach(bean.recycleChildrenOnDetach);
        bean.adapter.setShowFooter(bean.showLoadMoreTipsView);
        ((LoadMoreHelper) helper).setAdapter(bean.adapter);
        // Runs after the helper step, so with loadMore false the adapter ends with a null
        // load-more listener whatever was attached before.
        if (!bean.loadMore) bean.adapter.setOnLoadMoreListener(null);
        rv.setAdapter(bean.adapter);
        // Skipped when null, so pull-to-refresh reaches the helper only if
        // setLoadMoreSwipeRefreshLayout was called.
        if (bean.refreshLayout != null) helper.setRefreshLayout(bean.refreshLayout);
    }
}

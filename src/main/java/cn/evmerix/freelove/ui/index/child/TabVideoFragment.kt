/*
 * Loads one user's shows from getShowPhotoList into a TabPhotoAlbumAdapter inside the VLayout
 * load-more base fragment. initView reads the user id and builds the adapter, vLayoutConfig hands
 * the recycler, the refresh layout and the adapter to the base class, and initData starts
 * firstLoad. loadMore differs from firstLoad only in the flag passed to getPageNumber and in the
 * callback it uses.
 */
package cn.evmerix.freelove.ui.index.child

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView

import cn.evmerix.data.base.BaseVLayoutConfigBuilder
import cn.evmerix.data.base.BaseVLayoutLoadmoreFragment
import cn.evmerix.data.data.bean.video.VideoShowBean
import cn.evmerix.data.data.generalProvider.LiveShowRepository
import cn.evmerix.freelove.R
import cn.evmerix.freelove.adapter.TabPhotoAlbumAdapter

/**
 * 动态 tab: the shows of one user, paged.
 */
class TabVideoFragment : BaseVLayoutLoadmoreFragment<VideoShowBean>() {
    private var mUserId = 0
    private val mLiveShowRepository = LiveShowRepository()
    private var mAdapter: TabPhotoAlbumAdapter? = null

    companion object {
        fun getInstance(userId: Int): TabVideoFragment {
            val fragment = TabVideoFragment()
            fragment.arguments = Bundle().apply { putInt("userId", userId) }
            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_tab_album

    override fun initView() {
        // A missing argument leaves the id at 0.
        mUserId = arguments?.getInt("userId") ?: 0
        mAdapter = TabPhotoAlbumAdapter(activity)
    }

    override fun vLayoutConfig(): BaseVLayoutConfigBuilder.VLayoutConfigBean {
        // Looks up views on the fragment's root, so it must run after the view exists; view!!
        // throws otherwise.
        return BaseVLayoutConfigBuilder
                .newBuilder()
                .setRecyclerView(view!!.findViewById<RecyclerView>(R.id.recyclerView))
                .setLoadMoreSwipeRefreshLayout(view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout))
                .addBaseVLayoutAdapter(mAdapter, true)
                .build()
    }

    override fun initData() {
        firstLoad()
    }

    override fun firstLoad() {
        mLiveShowRepository.getShowPhotoList(mUserId, getPageNumber(true), pageLength, firstLoadCallback)
    }

    override fun loadMore() {
        mLiveShowRepository.getShowPhotoList(mUserId, getPageNumber(false), pageLength, loadMoreCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The repository is released with the view.
        mLiveShowRepository.onDestroy()
    }
}

/*
 * Shows a paged list of photos for one user id, passed through the arguments bundle that
 * getInstance builds. initView creates the repository and adapter and sets the tap handler. A tap
 * opens PreViewAlbumActivity at the tapped photo with every loaded full-size URL. A toast shows
 * instead when account data is missing, and BuyVipDialog shows instead when the photo is fourth or
 * later and the user is not VIP. firstLoad and loadMore fetch pages into the base class's
 * callbacks. onActivityResult opens AdverseActivity for a reported photo.
 */
package cn.evmerix.freelove.ui.index.child

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.evmerix.base.util.ToastHelper
import cn.evmerix.data.base.BaseVLayoutConfigBuilder
import cn.evmerix.data.base.BaseVLayoutLoadmoreFragment
import cn.evmerix.data.data.bean.video.VideoShowBean
import cn.evmerix.data.data.generalProvider.LiveShowRepository
import cn.evmerix.data.data.provider.user.AccountRepository
import cn.evmerix.freelove.R
import cn.evmerix.freelove.adapter.TabPhotoAlbumAdapter
import cn.evmerix.freelove.dialog.BuyVipDialog
import cn.evmerix.freelove.ui.anchorWorkstation.PreViewAlbumActivity
import cn.evmerix.freelove.ui.mine.setting.AdverseActivity
import kotlinx.android.synthetic.main.fragment_tab_album.*

class TabAlbumFragment : BaseVLayoutLoadmoreFragment<VideoShowBean>() {
    private var mUserId: Int = 0
    private var mLiveShowRepository: LiveShowRepository? = null
    private var mTabPhotoAlbumAdapter: TabPhotoAlbumAdapter? = null
    var mNiceDialog: BuyVipDialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tab_album
    }

    companion object {
        fun getInstance(userId: Int): TabAlbumFragment {
            val fragment = TabAlbumFragment()

            val bundle = Bundle()
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        // getInt returns 0 for a missing key, and the elvis operator covers a null arguments
        // bundle.
        mUserId = arguments?.getInt("userId") ?: 0

        mLiveShowRepository = LiveShowRepository()
        mTabPhotoAlbumAdapter = TabPhotoAlbumAdapter(activity)
        mTabPhotoAlbumAdapter?.setOnItemListener(object : TabPhotoAlbumAdapter.OnItemListener {
            override fun onItemListener(index: Int) {
                // Built on every tap, so the URLs and the tapped index refer to the photos loaded
                // at that moment; with 25 photos loaded, urls has 25 entries.
                val list = mTabPhotoAlbumAdapter?.entities
                val urls = ArrayList<String>()
                list?.forEach {
                    urls.add(it.photoFull)
                }

                // Checked before the VIP gate, so missing account data blocks every photo,
                // including the first three.
                if (AccountRepository.getAccountBean() == null) {
                    ToastHelper.ShowToast("账户余额信息读取失败", context)
                    return
                }
                // Photos from the fourth one on are only shown to VIP users
                if (index >= 3) {
                    var userProfiles = AccountRepository.getUserProfiles()
                    // Index 2 skips this check. Index 3 reads the profile, and when VIP is off it
                    // returns after the dialog without opening the preview.
                    if (!userProfiles.getVipStatus()) {
                        BuyVipDialog.show(activity as Context?, 2)
                        return
                    }
                }
                // Skipped when the fragment has no activity. REQUEST_REPORT ties this launch to
                // the result handled in onActivityResult.
                activity?.let { PreViewAlbumActivity.start(it, PreViewAlbumActivity.REQUEST_REPORT, urls, index, PreViewAlbumActivity.MENU_REPORT) }
            }
        })
    }

    override fun vLayoutConfig(): BaseVLayoutConfigBuilder.VLayoutConfigBean {
        return BaseVLayoutConfigBuilder
                .newBuilder()
                .setRecyclerView(recyclerView)
                .setLoadMoreSwipeRefreshLayout(swipeRefreshLayout)
                .addBaseVLayoutAdapter(mTabPhotoAlbumAdapter, true)
                .setShowLoadMoreTipsView(false)
                .build()
    }

    override fun initData() {
        firstLoad()
    }

    override fun firstLoad() {
        // Does nothing until initView has created the repository.
        mLiveShowRepository?.getShowPhotoList(mUserId, getPageNumber(true), getPageLength(), firstLoadCallback)
    }

    override fun loadMore() {
        mLiveShowRepository?.getShowPhotoList(mUserId, getPageNumber(false), getPageLength(), loadMoreCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released along with the view, while initView assigns a fresh repository each time it
        // runs.
        mLiveShowRepository?.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled results and null data are ignored.
        if (requestCode == PreViewAlbumActivity.REQUEST_REPORT && resultCode == Activity.RESULT_OK && data != null) {
            val reportIndex = data.getIntExtra("reportIndex", -1)
            if (mTabPhotoAlbumAdapter != null) {
                val size = mTabPhotoAlbumAdapter?.entities?.size ?: 0
                // When no photos are loaded, nothing is opened.
                if (size > 0) {
                    val item = mTabPhotoAlbumAdapter?.entities?.get(reportIndex)
                    // A null item falls back to id 0.
                    AdverseActivity.startForPhoto(activity, item?.id ?: 0)
                }
            }
        }
    }
}

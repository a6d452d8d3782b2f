/*
 * Shows a paged list of comments for one user, whose name arrives as the userName extra put by
 * start. initView reads that name and builds the adapter, and vLayoutConfig then hands the adapter
 * to the base builder along with the list and refresh views. firstLoad and loadMore both ask the
 * repository for a page of comments for that name and pass the result to the base class's
 * firstLoadCallback or loadMoreCallback. The repository is released in onDestroy.
 */
package cn.evmerix.freelove.ui.index.child

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.evmerix.data.base.BaseVLayoutConfigBuilder
import cn.evmerix.data.base.BaseVLayoutLoadmoreActivity
import cn.evmerix.data.data.bean.socialProfile.CommentBean
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository
import cn.evmerix.freelove.R
import cn.evmerix.freelove.adapter.index.AllCommentAdapter
import kotlinx.android.synthetic.main.activity_all_comment.*

class AllCommentActivity : BaseVLayoutLoadmoreActivity<CommentBean>() {
    // Set in initView, and read by both page queries.
    private var mUserName: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_all_comment
    }

    private var mSocialProfilesRepository: SocialProfilesRepository = SocialProfilesRepository()
    private var mAllCommentAdapter: AllCommentAdapter? = null

    companion object {
        /**
         * The key "userName" must match the one initView reads.
         */
        fun start(context: Context, userName: String) {
            val intent = Intent(context, AllCommentActivity::class.java)
            intent.putExtra("userName", userName)
            context.startActivity(intent)
        }
    }

    fun initHead() {
        baseHeadView.showTitle("全部评价")
        baseHeadView.showBackButton(View.OnClickListener { finish() })
    }

    override fun initView() {
        initHead()
        // Reads the name that start stored under the same key.
        mUserName = intent.getStringExtra("userName")
        mAllCommentAdapter = AllCommentAdapter(mContext)
        ry_list.setRecycledViewPool(RecyclerView.RecycledViewPool())
    }

    // Reads mAllCommentAdapter, so it depends on initView having created it first.
    override fun vLayoutConfig(): BaseVLayoutConfigBuilder.VLayoutConfigBean {
        return BaseVLayoutConfigBuilder
                .newBuilder()
                .setRecyclerView(ry_list)
                .setLoadMoreSwipeRefreshLayout(swipeRefreshLayout)
                .setOpenRecycleChildrenOnDetach(true)
                .addBaseVLayoutAdapter(mAllCommentAdapter, true)
                .setLoadMoreSwipeRefreshLayout(swipeRefreshLayout)
                .build()
    }

    override fun initData() {
        firstLoad()
    }

    override fun firstLoad() {
        // Differs from loadMore only in the true flag passed to getPageNumber and in which base
        // callback receives the page.
        mSocialProfilesRepository.anchorCommentList(mUserName, getPageNumber(true), getPageLength(), firstLoadCallback)
    }

    override fun loadMore() {
        mSocialProfilesRepository.anchorCommentList(mUserName, getPageNumber(false), getPageLength(), loadMoreCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the repository after the base teardown.
        mSocialProfilesRepository.onDestroy()
    }
}

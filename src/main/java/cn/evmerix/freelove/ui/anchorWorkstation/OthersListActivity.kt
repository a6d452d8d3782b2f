/*
 * Pages through the video call records from videoRecordListByHostId and shows each record's user
 * as a row. onCreate hands the list, the adapter and the swipe layout to the load-more base class,
 * then calls firstLoad. The base class's callbacks fill the adapter, and loadMore asks for the
 * next page with the same arguments. The repository is released in onDestroy.
 */
package cn.evmerix.freelove.ui.anchorWorkstation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity
import cn.evmerix.data.data.bean.live.LiveBean
import cn.evmerix.data.data.provider.live.LiveRepository
import cn.evmerix.freelove.R
import cn.evmerix.freelove.view.itemCustomerView.ItemCustomerView

import com.netease.nim.uikit.impl.NimUIKitImpl

/**
 * 好友列表: the users who have had a video call with the own anchor profile, each once; a tap opens
 * the chat with that user.
 */
class OthersListActivity : BaseListLoadMoreActivity<LiveBean>() {
    private val mLiveRepository = LiveRepository()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OthersListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shares the withdraw record list's layout, so that layout must keep recycler_view and
        // swipe_refresh_layout. Each !! lookup throws at once if an id is absent.
        setContentView(R.layout.activity_withdraw_record_list)
        baseHeadView.showTitle("好友列表")
        baseHeadView.showBackButton(View.OnClickListener { finish() })
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = UserAdapter(this, recyclerView)
        recyclerView.adapter = adapter
        setLoadMoreAdapter(adapter)
        setRefreshLayout(findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!)
        baseLoadingView.showLoading()
        // Runs after the adapter and refresh layout are handed to the base class, so the first
        // page has somewhere to go.
        firstLoad()
    }

    override fun firstLoad() {
        super.firstLoad()
        // super.firstLoad runs first, so the request reads pageNumber and pageLength after the
        // base class has updated them. loadMore keeps the same order.
        mLiveRepository.videoRecordListByHostId(pageNumber, pageLength, true, getFirstLoadCallback())
    }

    override fun loadMore() {
        super.loadMore()
        mLiveRepository.videoRecordListByHostId(pageNumber, pageLength, true, getLoadMoreCallback())
    }

    override fun onDestroy() {
        super.onDestroy()
        mLiveRepository.onDestroy()
    }

    private class UserAdapter(context: Context, recyclerView: RecyclerView) : RecyclerLoadMoreBaseAdapter<LiveBean>(context, recyclerView) {
        override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(ItemCustomerView(mContext)) {}

        override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
            val user = entities[position].user ?: return
            val view = holder.itemView as ItemCustomerView
            view.setImg(user.avatarFull)
            view.setName(user.nickName)
            // A missing age or gender is passed as 0.
            view.setSexAge(user.age ?: 0, user.gender ?: 0)
            view.setRegion(user.location)
            // A tap opens a one-to-one chat keyed by the user's userName.
            view.setOnClickListener { NimUIKitImpl.startP2PSession(mContext, user.userName) }
        }
    }
}

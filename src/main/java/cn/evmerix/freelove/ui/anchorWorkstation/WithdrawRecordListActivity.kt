/*
 * Pages through accountBusinessRecord and renders each withdrawal as one line of text. onCreate
 * hands the list, the adapter and the refresh layout to the load-more base class and starts
 * firstLoad. loadMore fetches the following pages the same way, and the base class's callbacks
 * fill the adapter. The repository is released in onDestroy.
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
import android.widget.TextView

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter
import cn.evmerix.base.helper.MoneyHelper
import cn.evmerix.base.util.DateSnsFormatUtils
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity
import cn.evmerix.data.data.bean.accountInfo.WithdrawRecordBean
import cn.evmerix.data.data.generalProvider.RechargeRepository
import cn.evmerix.freelove.R

import java.util.Date

/**
 * 领取记录: the own withdrawal applications, newest first, with amount, state and time.
 */
class WithdrawRecordListActivity : BaseListLoadMoreActivity<WithdrawRecordBean>() {
    private val mRechargeRepository = RechargeRepository()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawRecordListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_record_list)
        baseHeadView.showTitle("领取记录")
        baseHeadView.showBackButton(View.OnClickListener { finish() })
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = RecordAdapter(this, recyclerView)
        recyclerView.adapter = adapter
        setLoadMoreAdapter(adapter)
        setRefreshLayout(findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!)
        baseLoadingView.showLoading()
        firstLoad()
    }

    override fun firstLoad() {
        super.firstLoad()
        // Runs after super.firstLoad, so pageNumber is read after the base class has updated it.
        mRechargeRepository.accountBusinessRecord(pageNumber, pageLength, getFirstLoadCallback())
    }

    override fun loadMore() {
        super.loadMore()
        mRechargeRepository.accountBusinessRecord(pageNumber, pageLength, getLoadMoreCallback())
    }

    override fun onDestroy() {
        super.onDestroy()
        mRechargeRepository.onDestroy()
    }

    private class RecordAdapter(context: Context, recyclerView: RecyclerView) : RecyclerLoadMoreBaseAdapter<WithdrawRecordBean>(context, recyclerView) {
        /**
         * Each row is a bare TextView padded 32 pixels on every side, built without inflating a
         * layout.
         */
        override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(TextView(mContext).apply { setPadding(32, 32, 32, 32) }) {}

        override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
            // A paid record reads as 提现 ￥amount, then 已到账, then the time. createTime goes into
            // Date as milliseconds since the epoch, so it must be in that unit.
            val bean = entities[position]
            // Status 0 reads 审核中 and 1 reads 已到账. Any other value, such as 2 or -1, falls to 未通过.
            val state = when (bean.status) {
                0 -> "审核中"
                1 -> "已到账"
                else -> "未通过"
            }
            (holder.itemView as TextView).text =
                    "提现 ￥${MoneyHelper.format(bean.withdrawAmount)}  $state  ${DateSnsFormatUtils.getTimestampString(Date(bean.createTime))}"
        }
    }
}

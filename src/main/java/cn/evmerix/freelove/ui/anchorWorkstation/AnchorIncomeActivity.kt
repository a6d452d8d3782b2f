/*
 * Shows two income figures through two independent requests on one repository: one for today's
 * year and day of the year, and one with both set to 0. Each callback writes its own label and
 * amount into its own TextView, so the answers may arrive in either order.
 */
package cn.evmerix.freelove.ui.anchorWorkstation

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.evmerix.base.base.BaseHeadActivity
import cn.evmerix.base.helper.MoneyHelper
import cn.evmerix.data.data.bean.accountInfo.AccountIncomeBean
import cn.evmerix.data.data.callBack.DataCallBack
import cn.evmerix.data.data.generalProvider.RechargeRepository
import cn.evmerix.data.http.apiBean.ApiErrorBean
import cn.evmerix.freelove.R
import cn.evmerix.freelove.toast

import java.util.Calendar

/**
 * 我的收益: the diamonds earned today and in all, from the income statistics of the collective account.
 */
class AnchorIncomeActivity : BaseHeadActivity() {
    private val mRechargeRepository = RechargeRepository()

    companion object {
        const val REQUESTCODE_NOT_BIND_ACCOUNT = 0x301
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anchor_income)
        baseHeadView.showTitle("我的收益")
        baseHeadView.showBackButton(View.OnClickListener { finish() })
        // Calendar uses the device time zone, so today means the local day, e.g. 1 February is day
        // 32.
        val today = Calendar.getInstance()
        showIncome(today.get(Calendar.YEAR), today.get(Calendar.DAY_OF_YEAR), findViewById<TextView>(R.id.tv_today)!!, "今日收益")
        showIncome(0, 0, findViewById<TextView>(R.id.tv_total)!!, "累计收益")
    }

    /**
     * Year and day 0 count every day.
     */
    private fun showIncome(year: Int, dayOfYear: Int, view: TextView, label: String) {
        mRechargeRepository.accountIncome("COLLECTIVE", "IN", year, dayOfYear, object : DataCallBack<AccountIncomeBean>() {
            override fun onSuccess(data: AccountIncomeBean?) {
                // A null result or amount shows as 0 before formatting; the value sits between the
                // label with a full-width colon and the 钻石 suffix.
                view.text = "$label：${MoneyHelper.format(data?.amount ?: 0.0)}钻石"
            }

            override fun onError(response: ApiErrorBean?) {
                toast(response?.info)
            }

            override fun onComplete() {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mRechargeRepository.onDestroy()
    }
}

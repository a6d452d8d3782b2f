/*
 * Loads and saves the withdrawal account. onCreate asks the repository for the bound account and
 * fills both fields if one comes back. The save button checks both fields and sends a
 * PostBindWithdrawAccountsBean. A successful bind finishes with the result code the caller passed
 * through start.
 */
package cn.evmerix.freelove.ui.anchorWorkstation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import cn.evmerix.base.base.BaseHeadActivity
import cn.evmerix.data.data.bean.pay.PostBindWithdrawAccountsBean
import cn.evmerix.data.data.bean.pay.WithdrawAccountBean
import cn.evmerix.data.data.callBack.DataCallBack
import cn.evmerix.data.data.generalProvider.RechargeRepository
import cn.evmerix.data.http.apiBean.ApiErrorBean
import cn.evmerix.freelove.R
import cn.evmerix.freelove.toast

/**
 * 提现设置: binds the Alipay withdrawal account (real name and account number), shown filled in when one
 * is bound; a bind ends the screen with the caller's result code.
 */
class BindWithdrawAccountActivity : BaseHeadActivity() {
    private val mRechargeRepository = RechargeRepository()

    companion object {
        // The caller picks both codes: requestCode comes back as onActivityResult's request code
        // and, after a bind, resultCode as its result code. Backing out without a bind returns the
        // platform's RESULT_CANCELED.
        fun start(activity: Activity, requestCode: Int, resultCode: Int) {
            activity.startActivityForResult(Intent(activity, BindWithdrawAccountActivity::class.java)
                    .putExtra("resultCode", resultCode), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_withdraw_account)
        baseHeadView.showTitle("提现设置")
        baseHeadView.showBackButton(View.OnClickListener { finish() })
        val name = findViewById<EditText>(R.id.et_real_name)!!
        val account = findViewById<EditText>(R.id.et_account)!!
        // The fields stay empty when nothing is bound or the lookup fails. Text typed before the
        // answer arrives is overwritten if an account comes back.
        mRechargeRepository.checkoutBindWithdrawAccounts(object : DataCallBack<WithdrawAccountBean>() {
            override fun onSuccess(data: WithdrawAccountBean?) {
                data?.let {
                    name.setText(it.accountName)
                    account.setText(it.accountNo)
                }
            }

            override fun onError(response: ApiErrorBean?) {
                toast(response?.info)
            }

            override fun onComplete() {
            }
        })
        findViewById<View>(R.id.tv_save)!!.setOnClickListener {
            // The checks run in order, so an empty name is reported first. Whitespace-only text
            // counts as empty, and the values sent are trimmed, e.g. " abc " is sent as "abc".
            when {
                name.text.isBlank() -> toast("请输入真实姓名")
                account.text.isBlank() -> toast("请输入提现账号")
                else -> bind(PostBindWithdrawAccountsBean().apply {
                    channel = "alipay"
                    accountName = name.text.toString().trim()
                    accountNo = account.text.toString().trim()
                })
            }
        }
    }

    private fun bind(bean: PostBindWithdrawAccountsBean) {
        showProgressDialog("保存中...")
        mRechargeRepository.bindWithdrawAccounts(bean, object : DataCallBack<WithdrawAccountBean>() {
            override fun onSuccess(data: WithdrawAccountBean?) {
                toast("绑定成功")
                // Without a resultCode extra, the result is RESULT_OK.
                setResult(intent.getIntExtra("resultCode", Activity.RESULT_OK))
                finish()
            }

            override fun onError(response: ApiErrorBean?) {
                toast(response?.info)
            }

            override fun onComplete() {
                dismissProgressDialog()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mRechargeRepository.onDestroy()
    }
}

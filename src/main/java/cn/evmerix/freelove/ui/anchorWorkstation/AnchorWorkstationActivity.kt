/*
 * Shows a host's workstation: the per-minute call fee, the current diamond balance and the amount
 * that can be withdrawn, plus entries to related screens. On creation it loads the balance and
 * checks whether a withdrawal account is bound, keeping the results in the activity fields that
 * the withdraw click reads later. A profile-loaded event and the bind screen's result refresh the
 * fee and the binding flag. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, where it also calls onDestroy on its repositories.
 */
package cn.evmerix.freelove.ui.anchorWorkstation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.evmerix.base.base.BaseHeadActivity
import cn.evmerix.base.helper.MoneyHelper
import cn.evmerix.data.data.bean.EmptyBean
import cn.evmerix.data.data.bean.accountInfo.AccountBean
import cn.evmerix.data.data.bean.pay.WithdrawAccountBean
import cn.evmerix.data.data.callBack.DataCallBack
import cn.evmerix.data.data.generalProvider.RechargeRepository
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository
import cn.evmerix.data.data.provider.user.AccountRepository
import cn.evmerix.data.http.apiBean.ApiErrorBean
import cn.evmerix.freelove.CommonRuleWebActivity
import cn.evmerix.freelove.R
import cn.evmerix.freelove.dialog.TipsDialog
import cn.evmerix.freelove.event.UserProfileInfoLoadSuccessEvent
import cn.evmerix.freelove.toast

import kotlinx.android.synthetic.main.activity_anchor_workstation.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnchorWorkstationActivity : BaseHeadActivity(), View.OnClickListener {

    private var currentIndex = 0

    /**
     * Stays false until the binding check returns a non-null account, so a withdraw tap made
     * before that answer arrives is refused.
     */
    private var isBindAccount: Boolean = false

    /**
     * Raw balance (collectiveAvailable) from the last successful account load; withdrawal checks
     * and requests use half of it.
     */
    private var money = 0.0

    private val mSocialProfilesRepository = SocialProfilesRepository()

    private var urls = arrayListOf<String>()

    private val mRechargeRepository = RechargeRepository()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AnchorWorkstationActivity::class.java))
        }
    }

    /**
     * The layout must be set before initView and initListener, because both reach views from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anchor_workstation)
        EventBus.getDefault().register(this)
        initHead()
        initView()
        checkoutWithdrawAccounts()
        initListener()
    }

    fun initHead() {
        baseHeadView.showTitle("主播工作台")
        baseHeadView.showBackButton(View.OnClickListener { finish() })
    }

    private fun initView() {
        setCost()
        accountInCome()
    }

    /**
     * Reads the cached profile synchronously, so the fee may be stale until a profile-loaded event
     * triggers this method again.
     */
    private fun setCost() {
        ovAvChatCost.setRightText(AccountRepository.getUserProfiles().let {
            "${it.hostFeePerMinute}钻石/分钟"
        })
    }

    private fun initListener() {
        ovMyEarnings.setOnClickListener(this)
        ovAnchorHelp.setOnClickListener(this)
        ovInviteReward.setOnClickListener(this)
        ovBeautiful.setOnClickListener(this)
        ovFriendList.setOnClickListener(this)
        ovAvChatCost.setOnClickListener(this)
        tv_income.setOnClickListener(this)
        tv_daymon.setOnClickListener(this)
        tv_money_set.setOnClickListener(this)
        tv_money_record.setOnClickListener(this)
        iv_get_money.setOnClickListener(this)
    }

    /**
     * Any non-null bean counts as bound and a null bean as unbound; on error the flag keeps its
     * previous value and only a toast is shown.
     */
    private fun checkoutWithdrawAccounts() {
        mRechargeRepository.checkoutBindWithdrawAccounts(object :
            DataCallBack<WithdrawAccountBean>() {
            override fun onSuccess(data: WithdrawAccountBean?) {
                if (data == null) {
                    isBindAccount = false
                } else
                    isBindAccount = true
            }

            override fun onError(response: ApiErrorBean?) {
                toast(response?.info)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Each branch either shows a TipsDialog, opens another screen or runs the withdrawal checks;
     * ids with no branch do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.xctd.suilian.R.id.tv_income -> {
                TipsDialog()
                    .setTitle("温馨提示")
                    .setContent("最低申请金额为20元\n当前兑换钻石汇率:1钻石=1元")
                    .setLeftButton("知道了", TipsDialog.LeftListener {
                        it.dismiss()
                    })
                    .init()
                    .show(supportFragmentManager)
            }
            //提现
            com.xctd.suilian.R.id.iv_get_money -> {
                // The withdrawal is gated in this order: only a profile whose type is 4 may
                // continue, then half the balance must reach 20, then an account must be bound.
                val userProfiles = AccountRepository.getUserProfiles()
                if (userProfiles.type != 4) {
                    TipsDialog()
                        .setTitle("温馨提示")
                        .setContent("提现功能暂未开放!")
                        .setLeftButton("知道了", TipsDialog.LeftListener {
                            it.dismiss()
                        })
                        .init()
                        .show(supportFragmentManager)
                } else {
                    // Uses the same halving as the displayed amount, so a balance of 50 gives 25,
                    // which passes and is sent as the amount, while 30 gives 15 and is refused.
                    if ((money/2) < 20) {
                        toast("您的可提现金额不足20！")
                    } else {
                        if (!isBindAccount) {
                            toast("请设置您的提现账户!")
                        } else {
                            mRechargeRepository.getCash(AccountRepository.getUserProfiles().id,money/2,object :DataCallBack<EmptyBean>(){
                                override fun onSuccess(data: EmptyBean?) {
                                    // Reloads the balance after a successful request so the shown
                                    // amount and the money field follow the server.
                                    accountInCome()
                                    TipsDialog()
                                            .setTitle("温馨提示")
                                            .setContent("提现成功！领取记录可查看提现进度")
                                            .setLeftButton("知道了", TipsDialog.LeftListener {
                                                it.dismiss()
                                            })
                                            .init()
                                            .show(supportFragmentManager)
                                }

                                override fun onError(response: ApiErrorBean?) {
                                    toast(response?.info)
                                }

                                override fun onComplete() {
                                }

                            })

                        }
                    }
                }
            }
            //每日薪资
            com.xctd.suilian.R.id.tv_daymon -> {
                TipsDialog()
                    .setTitle("温馨提示")
                    .setContent("最低申请金额为20元\n当前兑换钻石汇率:1钻石=0.5元")
                    .setLeftButton("知道了", TipsDialog.LeftListener {
                        it.dismiss()
                    })
                    .init()
                    .show(supportFragmentManager)
            }
            //提现设置
            com.xctd.suilian.R.id.tv_money_set -> {
                // The same request code is sent twice; onActivityResult matches on it to re-run
                // the binding check.
                BindWithdrawAccountActivity.start(this, AnchorIncomeActivity.REQUESTCODE_NOT_BIND_ACCOUNT, AnchorIncomeActivity.REQUESTCODE_NOT_BIND_ACCOUNT)
            }
            //领取记录
            com.xctd.suilian.R.id.tv_money_record -> {
                WithdrawRecordListActivity.start(this)
            }
            //主播帮助
            com.xctd.suilian.R.id.ovAnchorHelp -> {
                //主播帮助
                CommonRuleWebActivity.start(this, "host_help", "主播帮助")
            }
            //邀请主播有奖
            com.xctd.suilian.R.id.ovInviteReward -> {
                InviteAnchorRewardActivity.start(this)
            }
            com.xctd.suilian.R.id.ovFriendList -> {
                OthersListActivity.start(this)
            }
            com.xctd.suilian.R.id.ovBeautiful -> {
                FreeSettingActivity.start(this)
            }
            com.xctd.suilian.R.id.ovAvChatCost -> {
                startActivity(Intent(this, AVChatChargeSettingActivity::class.java))
            }
            com.xctd.suilian.R.id.ovMyEarnings -> startActivity(Intent(this, AnchorIncomeActivity::class.java))
        }
    }

    /**
     * Fetches the account and fills both labels: tv_income shows half of collectiveAvailable and
     * tv_daymon shows the full balance. A null bean counts as 0.0, so both labels show zero and
     * withdrawal stays blocked.
     */
    private fun accountInCome() {
        mRechargeRepository.accountInfo(object : DataCallBack<AccountBean>() {
            override fun onSuccess(data: AccountBean?) {
                // Stored before the labels are set, so the withdraw check always uses the same
                // value that was last displayed.
                money = data?.collectiveAvailable ?: 0.0
                findViewById<TextView>(R.id.tv_income).setText("${MoneyHelper.format((data?.collectiveAvailable
                        ?: 0.0) / 2)}")
                findViewById<TextView>(R.id.tv_daymon).setText("当前钻石:${MoneyHelper.format(data?.collectiveAvailable
                        ?: 0.0)}")
            }

            override fun onError(response: ApiErrorBean?) {
                toast(response?.info)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 有关用户配置的的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: UserProfileInfoLoadSuccessEvent) {
        // Re-renders the call fee once the profile has loaded, since setCost only reads the cached
        // profile.
        setCost()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The bind screen may have bound an account, so the binding is checked again.
        if (requestCode == AnchorIncomeActivity.REQUESTCODE_NOT_BIND_ACCOUNT) checkoutWithdrawAccounts()
    }

    /**
     * Unregistering here matches the register call in onCreate; without it EventBus would keep
     * delivering events to the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mSocialProfilesRepository.onDestroy()
        mRechargeRepository.onDestroy()
    }

}

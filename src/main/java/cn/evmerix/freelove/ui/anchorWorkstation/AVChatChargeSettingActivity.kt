/*
 * Edits the video call fee. The field starts from the cached own profile, and save sends the
 * parsed number to SocialProfilesRepository. On success the returned profile is stored,
 * UserProfileInfoLoadSuccessEvent is posted so other screens refresh, and the screen closes. The
 * repository lives as long as the activity and is torn down in onDestroy.
 */
package cn.evmerix.freelove.ui.anchorWorkstation

import android.os.Bundle
import android.view.View
import android.widget.EditText

import cn.evmerix.base.base.BaseHeadActivity
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean
import cn.evmerix.data.data.callBack.DataCallBack
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository
import cn.evmerix.data.data.provider.user.AccountRepository
import cn.evmerix.data.http.apiBean.ApiErrorBean
import cn.evmerix.freelove.R
import cn.evmerix.freelove.event.UserProfileInfoLoadSuccessEvent
import cn.evmerix.freelove.toast

import org.greenrobot.eventbus.EventBus

/**
 * 视频收费设置: the diamonds per minute the own profile charges for a video call.
 */
class AVChatChargeSettingActivity : BaseHeadActivity() {
    private val mSocialProfilesRepository = SocialProfilesRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_av_chat_charge_setting)
        baseHeadView.showTitle("视频收费设置")
        baseHeadView.showBackButton(View.OnClickListener { finish() })
        val fee = findViewById<EditText>(R.id.et_fee)!!
        // getUserProfiles is dereferenced directly, so the screen expects a cached profile to
        // exist.
        fee.setText(AccountRepository.getUserProfiles().hostFeePerMinute.toString())
        findViewById<View>(R.id.tv_save)!!.setOnClickListener {
            // toIntOrNull rejects empty text, non-numeric text and numbers beyond Int range, e.g.
            // "30" saves 30, while "3.5" or "" only shows the prompt.
            val value = fee.text.toString().toIntOrNull()
            if (value == null) toast("请输入每分钟收费钻石数") else save(value)
        }
    }

    private fun save(fee: Int) {
        showProgressDialog("保存中...")
        mSocialProfilesRepository.upDateHostFee(fee, object : DataCallBack<SocialProfileBean>() {
            override fun onSuccess(data: SocialProfileBean?) {
                AccountRepository.saveUserProfiles(data)
                EventBus.getDefault().post(UserProfileInfoLoadSuccessEvent())
                toast("已保存")
                finish()
            }

            // On error the screen stays open and shows the server's message; onComplete hides the
            // progress dialog that save opened.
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
        mSocialProfilesRepository.onDestroy()
    }
}

/*
 * Collects a real name and an ID number, checks only that neither is blank, and sends both trimmed
 * to applyAnchor. A progress dialog shows while the request runs, and onComplete removes it
 * whatever the outcome. On success the screen shows a toast, sets RESULT_OK for the caller that
 * passed a request code to start, and finishes. On error it shows the server's message and keeps
 * the form open for another try.
 */
package cn.evmerix.freelove.ui.anchorWorkstation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import cn.evmerix.base.base.BaseHeadActivity
import cn.evmerix.data.data.bean.socialProfile.ApplyAnchorResultBean
import cn.evmerix.data.data.callBack.DataCallBack
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository
import cn.evmerix.data.http.apiBean.ApiErrorBean
import cn.evmerix.freelove.R
import cn.evmerix.freelove.toast

/**
 * 实名认证: the last step of applying as an anchor; real name and ID number submit the application.
 */
class RealNameAuthenticationActivity : BaseHeadActivity() {
    private val mSocialProfilesRepository = SocialProfilesRepository()

    companion object {
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, RealNameAuthenticationActivity::class.java), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_authentication)
        baseHeadView.showTitle("实名认证")
        baseHeadView.showBackButton(View.OnClickListener { finish() })
        val name = findViewById<EditText>(R.id.et_real_name)!!
        val idCard = findViewById<EditText>(R.id.et_id_card)!!
        findViewById<View>(R.id.tv_submit)!!.setOnClickListener {
            // The name is checked first, so with both fields blank only the name prompt shows.
            when {
                name.text.isBlank() -> toast("请输入真实姓名")
                idCard.text.isBlank() -> toast("请输入身份证号")
                else -> submit(name.text.toString().trim(), idCard.text.toString().trim())
            }
        }
    }

    private fun submit(realName: String, idCardNo: String) {
        showProgressDialog("提交中...")
        mSocialProfilesRepository.applyAnchor(realName, idCardNo, object : DataCallBack<ApplyAnchorResultBean>() {
            override fun onSuccess(data: ApplyAnchorResultBean?) {
                toast("申请已提交，请等待审核")
                setResult(Activity.RESULT_OK)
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
        // Releases the repository when the screen ends.
        mSocialProfilesRepository.onDestroy()
    }
}

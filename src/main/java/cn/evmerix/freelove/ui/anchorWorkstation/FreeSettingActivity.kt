/*
 * Edits the free video chat settings on the device only. onCreate reads the stored
 * FreeSettingBean, or a fresh default, and fills the switch and the minutes field. Save writes the
 * same bean back through AccountRepository and closes, with no network call.
 */
package cn.evmerix.freelove.ui.anchorWorkstation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Switch

import cn.evmerix.base.base.BaseHeadActivity
import cn.evmerix.data.data.bean.user.FreeSettingBean
import cn.evmerix.data.data.provider.user.AccountRepository
import cn.evmerix.freelove.R
import cn.evmerix.freelove.toast

/**
 * 免费设置: whether free video chats are offered and for how many minutes; kept on the device.
 */
class FreeSettingActivity : BaseHeadActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FreeSettingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_setting)
        baseHeadView.showTitle("免费设置")
        baseHeadView.showBackButton(View.OnClickListener { finish() })
        // The same bean object is changed on save, so fields this screen does not show are written
        // back unchanged.
        val bean = AccountRepository.getFreeSettingBean() ?: FreeSettingBean()
        val freeVideo = findViewById<Switch>(R.id.sw_free_video)!!
        val minutes = findViewById<EditText>(R.id.et_free_minutes)!!
        freeVideo.isChecked = bean.freeVideo
        minutes.setText(bean.freeMinutes.toString())
        findViewById<View>(R.id.tv_save)!!.setOnClickListener {
            bean.freeVideo = freeVideo.isChecked
            // Empty or non-numeric minutes are stored as 0, e.g. "" or "abc" gives 0, while "15"
            // gives 15.
            bean.freeMinutes = minutes.text.toString().toIntOrNull() ?: 0
            AccountRepository.saveFreeSetting(bean)
            toast("已保存")
            finish()
        }
    }
}

/*
 * Previews photo urls passed in the start intent and reports back which one the user acted on.
 * start packs urls, position and menu into extras. onCreate reads them, feeds the pager adapter
 * and keeps an "n/total" counter in step with the page. The menu button returns the current page
 * index under a key chosen by the menu code, and the caller reads it from the result intent.
 */
package cn.evmerix.freelove.ui.anchorWorkstation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.widget.TextView

import cn.evmerix.base.base.BaseActivity
import cn.evmerix.freelove.R
import cn.evmerix.freelove.adapter.PrePhotoPagerAdapter

/**
 * Full-screen pager over photo urls, opened at a position. The menu button ends the screen with the
 * shown position: "reportIndex" for MENU_REPORT (举报), "removeIndex" for any other menu (删除).
 */
class PreViewAlbumActivity : BaseActivity() {

    companion object {
        val REQUEST_REPORT = 0x201
        val MENU_REPORT = 2

        fun start(activity: Activity, requestCode: Int, urls: List<String>, position: Int, menu: Int) {
            val intent = Intent(activity, PreViewAlbumActivity::class.java)
            // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
            intent.putStringArrayListExtra("urls", ArrayList(urls))
            intent.putExtra("position", position)
            intent.putExtra("menu", menu)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_album)
        // A missing extra becomes an empty list, so the counter reads against a total of 0 instead
        // of failing.
        val urls = intent.getStringArrayListExtra("urls") ?: arrayListOf<String>()
        val menu = intent.getIntExtra("menu", 0)
        val pager = findViewById<ViewPager>(R.id.vp_photo)!!
        val index = findViewById<TextView>(R.id.tv_index)!!
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The counter is one-based: page index 2 of 5 urls reads "3/5".
                index.text = "${position + 1}/${urls.size}"
            }
        })
        pager.adapter = PrePhotoPagerAdapter(this).apply { setData(urls) }
        pager.currentItem = intent.getIntExtra("position", 0)
        // Set by hand because opening at position 0 causes no page change, so onPageSelected would
        // not fill the counter.
        index.text = "${pager.currentItem + 1}/${urls.size}"
        findViewById<TextView>(R.id.tv_back)!!.setOnClickListener { finish() }
        val menuView = findViewById<TextView>(R.id.tv_menu)!!
        menuView.text = if (menu == MENU_REPORT) "举报" else "删除"
        menuView.setOnClickListener {
            // Any menu code other than MENU_REPORT, including the default 0, returns the index
            // under removeIndex.
            setResult(Activity.RESULT_OK, Intent().putExtra(if (menu == MENU_REPORT) "reportIndex" else "removeIndex", pager.currentItem))
            finish()
        }
    }
}

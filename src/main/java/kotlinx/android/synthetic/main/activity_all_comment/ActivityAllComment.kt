/*
 * Gives an activity typed access to the comment list views; each property calls findViewById on
 * every access and nothing is cached.
 */
package kotlinx.android.synthetic.main.activity_all_comment

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView

import cn.evmerix.freelove.R

val Activity.ry_list: RecyclerView get() = findViewById(R.id.ry_list)
val Activity.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)

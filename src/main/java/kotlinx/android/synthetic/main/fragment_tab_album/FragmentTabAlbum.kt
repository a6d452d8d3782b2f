/*
 * Looks views up in the fragment's root view on every access; view!! throws before onCreateView
 * and after the view is destroyed.
 */
package kotlinx.android.synthetic.main.fragment_tab_album

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView

import cn.evmerix.freelove.R

val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = view!!.findViewById(R.id.swipeRefreshLayout)

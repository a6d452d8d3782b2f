/*
 * Binds MyFocusActivity's swipe-refresh container and list from the window's views, and releases
 * them again on unbind.
 */
package cn.evmerix.freelove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

/**
 * Binds MyFocusActivity's view fields.
 * unbind() clears them once; a second call throws.
 */
public class MyFocusActivity_ViewBinding implements Unbinder {
  private MyFocusActivity target;

  @UiThread
  public MyFocusActivity_ViewBinding(MyFocusActivity target) {
    // Searches from the decor view, so the layout has to be set before the binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFocusActivity_ViewBinding(final MyFocusActivity target, View source) {
    this.target = target;

    // Both ids are required, and ButterKnife reports a missing one using the quoted field
    // description.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, which makes a second unbind throw instead of clearing
    // them again.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

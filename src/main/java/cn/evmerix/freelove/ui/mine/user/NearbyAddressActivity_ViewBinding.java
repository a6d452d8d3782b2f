/*
 * Looks up the query field, the recommendation label and the list by id and stores them in
 * `NearbyAddressActivity`, throwing if any view is missing or has the wrong type. `unbind` nulls
 * those fields and throws if it is called again.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

public class NearbyAddressActivity_ViewBinding implements Unbinder {
  private NearbyAddressActivity target;

  @UiThread
  public NearbyAddressActivity_ViewBinding(NearbyAddressActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyAddressActivity_ViewBinding(NearbyAddressActivity target, View source) {
    this.target = target;

    target.mQuery = Utils.findRequiredViewAsType(source, R.id.query, "field 'mQuery'", EditText.class);
    target.mRecommendLocationTv = Utils.findRequiredViewAsType(source, R.id.recommendLocationTv, "field 'mRecommendLocationTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later `unbind` call fail at the check above.
    this.target = null;

    target.mQuery = null;
    target.mRecommendLocationTv = null;
    target.mRecyclerView = null;
  }
}

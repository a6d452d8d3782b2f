/*
 * Binds four ItemCustomerView fields to views found by id in a source view and clears them again
 * on unbind; a binding can be unbound only once.
 */
package cn.evmerix.freelove.view.itemCustomerView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

public class ItemCustomerView_ViewBinding implements Unbinder {
  private ItemCustomerView target;

  @UiThread
  public ItemCustomerView_ViewBinding(ItemCustomerView target) {
    // Using the target as its own source requires ItemCustomerView to be a View, and its children
    // are looked up under it.
    this(target, target);
  }

  @UiThread
  public ItemCustomerView_ViewBinding(ItemCustomerView target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type, and
    // names the field in the message.
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSexAge = Utils.findRequiredViewAsType(source, R.id.sexAge, "field 'mSexAge'", TextView.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.region, "field 'mRegion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCustomerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.mName = null;
    target.mSexAge = null;
    target.mRegion = null;
  }
}

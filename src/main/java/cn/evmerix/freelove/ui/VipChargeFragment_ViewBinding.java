/*
 * Connects VipChargeFragment's view fields to the inflated layout and clears them again. The
 * constructor finds each id in source, casts it to the field's type and assigns it straight into
 * the fragment's fields, which is why those fields cannot be private. unbind nulls the same fields
 * and drops target, so it works once per binding.
 */
package cn.evmerix.freelove.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VipChargeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the binding as already cleared.
   */
  private VipChargeFragment target;

  @UiThread
  public VipChargeFragment_ViewBinding(VipChargeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the named type, so
    // the layout and these fields must change together. The quoted string names the field in that
    // error.
    target.cv_head = Utils.findRequiredViewAsType(source, R.id.cv_head, "field 'cv_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_vip_status = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'iv_vip_status'", ImageView.class);
    target.tv_vip_tips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tv_vip_tips'", TextView.class);
    target.tv_month_one = Utils.findRequiredViewAsType(source, R.id.tv_month_one, "field 'tv_month_one'", TextView.class);
    target.tv_price_day_one = Utils.findRequiredViewAsType(source, R.id.tv_price_day_one, "field 'tv_price_day_one'", TextView.class);
    target.tv_price_one = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'tv_price_one'", TextView.class);
    target.tv_send_one = Utils.findRequiredViewAsType(source, R.id.tv_send_one, "field 'tv_send_one'", TextView.class);
    target.tv_month_two = Utils.findRequiredViewAsType(source, R.id.tv_month_two, "field 'tv_month_two'", TextView.class);
    target.tv_price_day_two = Utils.findRequiredViewAsType(source, R.id.tv_price_day_two, "field 'tv_price_day_two'", TextView.class);
    target.tv_price_two = Utils.findRequiredViewAsType(source, R.id.tv_price_two, "field 'tv_price_two'", TextView.class);
    target.tv_send_two = Utils.findRequiredViewAsType(source, R.id.tv_send_two, "field 'tv_send_two'", TextView.class);
    target.tv_month_three = Utils.findRequiredViewAsType(source, R.id.tv_month_three, "field 'tv_month_three'", TextView.class);
    target.tv_price_day_three = Utils.findRequiredViewAsType(source, R.id.tv_price_day_three, "field 'tv_price_day_three'", TextView.class);
    target.tv_price_three = Utils.findRequiredViewAsType(source, R.id.tv_price_three, "field 'tv_price_three'", TextView.class);
    target.tv_send_three = Utils.findRequiredViewAsType(source, R.id.tv_send_three, "field 'tv_send_three'", TextView.class);
    // The buttons are bound as plain TextViews; no listeners are attached here, because the
    // fragment registers its own.
    target.btn_charge_one = Utils.findRequiredViewAsType(source, R.id.btn_charge_one, "field 'btn_charge_one'", TextView.class);
    target.btn_charge_two = Utils.findRequiredViewAsType(source, R.id.btn_charge_two, "field 'btn_charge_two'", TextView.class);
    target.btn_charge_three = Utils.findRequiredViewAsType(source, R.id.btn_charge_three, "field 'btn_charge_three'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipChargeFragment target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any repeat call reaches the guard above.
    this.target = null;

    // After this the fragment holds no view references, and any later use of these fields in the
    // fragment gets null.
    target.cv_head = null;
    target.tv_name = null;
    target.iv_vip_status = null;
    target.tv_vip_tips = null;
    target.tv_month_one = null;
    target.tv_price_day_one = null;
    target.tv_price_one = null;
    target.tv_send_one = null;
    target.tv_month_two = null;
    target.tv_price_day_two = null;
    target.tv_price_two = null;
    target.tv_send_two = null;
    target.tv_month_three = null;
    target.tv_price_day_three = null;
    target.tv_price_three = null;
    target.tv_send_three = null;
    target.btn_charge_one = null;
    target.btn_charge_two = null;
    target.btn_charge_three = null;
  }
}

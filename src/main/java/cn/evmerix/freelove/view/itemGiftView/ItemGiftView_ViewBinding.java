/*
 * Connects an ItemGiftView to its picture, name, money and container views. It looks up each
 * required id under a source view and stores the typed view in the target's field; unbind clears
 * those four fields and can run only once.
 */
package cn.evmerix.freelove.view.itemGiftView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xctd.suilian.R;

public class ItemGiftView_ViewBinding implements Unbinder {
  private ItemGiftView target;

  @UiThread
  public ItemGiftView_ViewBinding(ItemGiftView target) {
    this(target, target);
  }

  @UiThread
  public ItemGiftView_ViewBinding(ItemGiftView target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup fail with the field name in the
    // error.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, cn.evmerix.freelove.R.id.name, "field 'mName'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, cn.evmerix.freelove.R.id.money, "field 'mMoney'", TextView.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, cn.evmerix.freelove.R.id.itemLayout, "field 'mItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemGiftView target = this.target;
    // Nulling target before clearing the fields makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mName = null;
    target.mMoney = null;
    target.mItemLayout = null;
  }
}

/*
 * Connects an ItemHostVideoView to its picture, video marker and support button by looking up each
 * required id under a source view and assigning the typed views to the target. unbind clears all
 * three fields and throws if called again.
 */
package cn.evmerix.freelove.view.itemHostVideoView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xctd.suilian.R;

public class ItemHostVideoView_ViewBinding implements Unbinder {
  private ItemHostVideoView target;

  @UiThread
  public ItemHostVideoView_ViewBinding(ItemHostVideoView target) {
    this(target, target);
  }

  @UiThread
  public ItemHostVideoView_ViewBinding(ItemHostVideoView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing under source or the
    // view is of another type.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mIsVideo = Utils.findRequiredViewAsType(source, cn.evmerix.freelove.R.id.isVideo, "field 'mIsVideo'", ImageView.class);
    target.mSupportBtn = Utils.findRequiredViewAsType(source, cn.evmerix.freelove.R.id.support_btn, "field 'mSupportBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemHostVideoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mIsVideo = null;
    target.mSupportBtn = null;
  }
}

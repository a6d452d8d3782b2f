/*
 * Connects an ItemFansView to the views in its inflated row. The constructor looks up each
 * required id under the source view, stores the typed result into the matching field of the
 * target, and wires the chat view's clicks to onViewClicked. unbind reverses this by clearing
 * every field and the click listener, and it may run only once per binding.
 */
package cn.evmerix.freelove.view.itemFansView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

public class ItemFansView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterwards marks the binding as cleared.
   */
  private ItemFansView target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View chatTvView;

  @UiThread
  public ItemFansView_ViewBinding(ItemFansView target) {
    this(target, target);
  }

  @UiThread
  public ItemFansView_ViewBinding(final ItemFansView target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is absent under source or the
    // view has another type.
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", ImageView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_location, "field 'mLocation'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_age, "field 'mAge'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_time, "field 'mTime'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
    target.mSendContent = Utils.findRequiredViewAsType(source, R.id.send_content, "field 'mSendContent'", TextView.class);
    // The chat view is found once and then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.chat_tv, "field 'mChatTv' and method 'onViewClicked'");
    target.mChatTv = Utils.castView(view, R.id.chat_tv, "field 'mChatTv'", TextView.class);
    chatTvView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so quick repeated
    // taps lead to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFansView target = this.target;
    // A second unbind throws instead of clearing again, because target is nulled first and this
    // check trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.mLocation = null;
    target.mAge = null;
    target.mTime = null;
    target.mName = null;
    target.mIntro = null;
    target.mSendContent = null;
    target.mChatTv = null;

    // Detaching the listener stops clicks from reaching a view whose fields are now null.
    chatTvView.setOnClickListener(null);
    chatTvView = null;
  }
}

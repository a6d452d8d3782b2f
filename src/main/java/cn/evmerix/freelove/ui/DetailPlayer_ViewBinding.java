/*
 * Binds three views of DetailPlayer by id, namely a nested scroll view, a video player and the
 * root layout, in ButterKnife's form. Each view is required, so a missing or mistyped one fails
 * during construction. With no click bindings, unbind only clears the three fields and drops the
 * target, and a second call throws.
 */
package cn.evmerix.freelove.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class DetailPlayer_ViewBinding implements Unbinder {
  private DetailPlayer target;

  @UiThread
  public DetailPlayer_ViewBinding(DetailPlayer target) {
    // The window's decor view is the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailPlayer_ViewBinding(DetailPlayer target, View source) {
    this.target = target;

    target.postDetailNestedScroll = Utils.findRequiredViewAsType(source, R.id.post_detail_nested_scroll, "field 'postDetailNestedScroll'", NestedScrollView.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.activityDetailPlayer = Utils.findRequiredViewAsType(source, R.id.activity_detail_player, "field 'activityDetailPlayer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postDetailNestedScroll = null;
    target.detailPlayer = null;
    target.activityDetailPlayer = null;
  }
}

/*
 * Binds twelve views of UserActivity's profile layout into that activity's fields, from the title
 * bar and edit button to the address and intro texts, and nulls them all in unbind. Either
 * constructor binds at once; the one-argument form searches the whole window.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.freelove.R;

/**
 * Binds UserActivity's view fields.
 * unbind() clears them once; a second call throws.
 */
public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses its null state to detect a
   * repeat call.
   */
  private UserActivity target;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Searches the window's decor view, so setContentView must have run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is absent or the view
    // is not of the given class. The later lines then never run, so the activity is left partly
    // bound.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.rlTitleBar, "field 'titleBar'", RelativeLayout.class);
    target.goBackBtn = Utils.findRequiredViewAsType(source, R.id.ivGoBackBtn, "field 'goBackBtn'", ImageView.class);
    target.toEditBtn = Utils.findRequiredViewAsType(source, R.id.ivEditBtn, "field 'toEditBtn'", ImageView.class);
    // userImg must be a SquareImageView in the layout, not a plain ImageView, or the cast check
    // fails.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.ivUserImg, "field 'userImg'", SquareImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'userName'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'userId'", TextView.class);
    target.userAge = Utils.findRequiredViewAsType(source, R.id.tvUserAge, "field 'userAge'", TextView.class);
    target.userHeight = Utils.findRequiredViewAsType(source, R.id.tvUserHeight, "field 'userHeight'", TextView.class);
    target.userIncome = Utils.findRequiredViewAsType(source, R.id.tvUserIncome, "field 'userIncome'", TextView.class);
    target.userFelling = Utils.findRequiredViewAsType(source, R.id.tvUserFelling, "field 'userFelling'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'mIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here; this binding set no listeners, so nothing else needs
    // detaching.
    target.titleBar = null;
    target.goBackBtn = null;
    target.toEditBtn = null;
    target.userImg = null;
    target.userName = null;
    target.userId = null;
    target.userAge = null;
    target.userHeight = null;
    target.userIncome = null;
    target.userFelling = null;
    target.mAddress = null;
    target.mIntro = null;
  }
}

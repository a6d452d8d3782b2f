/*
 * Connects RegistInfoActivity's ButterKnife fields and its click handler to the layout views, and
 * releases them again. The constructor finds each required view in the source view and casts it
 * into the target's field. It sets a DebouncingOnClickListener on the avatar, age, city and submit
 * views, and each listener forwards to onViewClicked. These four views are also kept here, so that
 * unbind can clear their listeners after nulling the target's fields.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistInfoActivity_ViewBinding implements Unbinder {
  private RegistInfoActivity target;

  /**
   * Views that carry a click listener, kept only so unbind can remove it. The submit view has no
   * target field, so this is its only reference.
   */
  private View view2131296332;

  private View view2131297552;

  private View view2131297570;

  private View view2131297661;

  @UiThread
  public RegistInfoActivity_ViewBinding(RegistInfoActivity target) {
    // Searches for views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistInfoActivity_ViewBinding(final RegistInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'mAvatarImg' and method 'onViewClicked'");
    target.mAvatarImg = Utils.castView(view, R.id.avatar_img, "field 'mAvatarImg'", CircleImageView.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEpNiceName = Utils.findRequiredViewAsType(source, R.id.ep_niceName, "field 'mEpNiceName'", EditText.class);
    view = Utils.findRequiredView(source, com.xctd.suilian.R.id.tv_age, "field 'tv_age' and method 'onViewClicked'");
    target.tv_age = Utils.castView(view, com.xctd.suilian.R.id.tv_age, "field 'tv_age'", TextView.class);
    view2131297552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onViewClicked'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view2131297570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view2131297661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistInfoActivity target = this.target;
    // A second unbind fails with IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.mEpNiceName = null;
    target.tv_age = null;
    target.tv_city = null;

    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131297552.setOnClickListener(null);
    view2131297552 = null;
    view2131297570.setOnClickListener(null);
    view2131297570 = null;
    view2131297661.setOnClickListener(null);
    view2131297661 = null;
  }
}

/*
 * Wires BuyVipActivity to its layout in ButterKnife's form. The constructor finds each annotated
 * view by id, stores it in the activity's field and attaches debounced click listeners that
 * forward to onClick. unbind reverses this by clearing the fields and listeners, and may run only
 * once. The views must already exist, so binding happens after setContentView.
 */
package cn.evmerix.freelove.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BuyVipActivity_ViewBinding implements Unbinder {
  private BuyVipActivity target;

  /**
   * Kept so unbind can detach the listener from the back button; the next field does the same for
   * the buy button.
   */
  private View view2131296811;

  private View view2131296815;

  @UiThread
  public BuyVipActivity_ViewBinding(BuyVipActivity target) {
    // With only the activity given, the window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipActivity_ViewBinding(final BuyVipActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with an exception naming the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // This id and the back button's come from com.xctd.suilian.R, matching the activity's
    // annotations.
    target.cvAvatar = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.cvAvator, "field 'cvAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.iv_vip_icon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'iv_vip_icon'", ImageView.class);
    target.tv_user_tips = Utils.findRequiredViewAsType(source, R.id.tv_user_tips, "field 'tv_user_tips'", TextView.class);
    view = Utils.findRequiredView(source, com.xctd.suilian.R.id.iv_back, "method 'onClick'");
    view2131296811 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before passing
    // one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_buy_vip_btn, "method 'onClick'");
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyVipActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.cvAvatar = null;
    target.tvUserName = null;
    target.iv_vip_icon = null;
    target.tv_user_tips = null;

    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
  }
}

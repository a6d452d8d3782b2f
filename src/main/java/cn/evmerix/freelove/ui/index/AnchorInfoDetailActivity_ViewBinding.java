/*
 * Connects AnchorInfoDetailActivity's fields to the views of its layout and undoes that link in
 * unbind, following ButterKnife's Unbinder contract. The constructors look up each view by id,
 * cast it to the field's type and store it on the target. Six of those views also get a debounced
 * click listener that forwards to target.onClick, and this class keeps them in its own fields.
 * unbind clears the target's fields and removes those six listeners, and it can run only once.
 * Every lookup is required, so a layout missing any of these ids throws while binding.
 */
package cn.evmerix.freelove.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds AnchorInfoDetailActivity's views. The back, call, chat, follow, voice and more views also
 * route their clicks to onClick.
 */
public class AnchorInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private AnchorInfoDetailActivity target;

  /**
   * The clickable views are held here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View view2131296000;

  private View view2131296001;

  private View view2131296002;

  private View view2131296003;

  private View view2131296004;

  private View view2131296005;

  @UiThread
  public AnchorInfoDetailActivity_ViewBinding(AnchorInfoDetailActivity target) {
    // The activity form binds against the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorInfoDetailActivity_ViewBinding(final AnchorInfoDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the exception thrown when the id is
    // not found.
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'mIvBack' and method 'onClick'");
    // castView throws with the same description if the view is not an ImageView.
    target.mIvBack = Utils.castView(view, R.id.iv_back_top, "field 'mIvBack'", ImageView.class);
    view2131296000 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // first, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share onClick and pass themselves as its argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_pic, "field 'mTvAudio' and method 'onClick'");
    target.mTvAudio = Utils.castView(view, R.id.tv_audio_pic, "field 'mTvAudio'", TextView.class);
    view2131296001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    view2131296002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    view2131296003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mTvChat' and method 'onClick'");
    target.mTvChat = Utils.castView(view, R.id.tv_chat, "field 'mTvChat'", TextView.class);
    view2131296004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_avChat, "field 'mTvAvChat' and method 'onClick'");
    target.mTvAvChat = Utils.castView(view, R.id.tv_avChat, "field 'mTvAvChat'", TextView.class);
    view2131296005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get fields only, with no listeners.
    target.mIvBg = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mRyLabel = Utils.findRequiredViewAsType(source, R.id.ry_label, "field 'mRyLabel'", TagFlowLayout.class);
    target.mRlEffect = Utils.findRequiredViewAsType(source, R.id.rl_effect, "field 'mRlEffect'", LinearLayout.class);
    target.mLlaudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'mLlaudio'", RelativeLayout.class);
    target.mTvChatStatus = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_chat_status, "field 'mTvChatStatus'", TextView.class);
    target.albumRecycler = Utils.findRequiredViewAsType(source, R.id.new_album, "field 'albumRecycler'", RecyclerView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutTopBar = Utils.findRequiredViewAsType(source, R.id.layout_top_bar, "field 'mLayoutTopBar'", RelativeLayout.class);
    target.mTvAgeNew = Utils.findRequiredViewAsType(source, R.id.tv_age_new, "field 'mTvAgeNew'", TextView.class);
    target.mTvJobNew = Utils.findRequiredViewAsType(source, R.id.tv_job_new, "field 'mTvJobNew'", TextView.class);
    target.mTvLoactionNew = Utils.findRequiredViewAsType(source, R.id.tv_location_new, "field 'mTvLoactionNew'", TextView.class);
    target.mTvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'mTvPriceNew'", TextView.class);
    target.mTvSummaryNew = Utils.findRequiredViewAsType(source, R.id.tv_summary_new, "field 'mTvSummaryNew'", TextView.class);
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayout1'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvChatCost = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_chat_cost, "field 'mTvChatCost'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mLineView = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.line_view, "field 'mLineView'", View.class);
    target.mTvConnectChance = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_connect_chance, "field 'mTvConnectChance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorInfoDetailActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views after unbind.
    target.mIvBack = null;
    target.mTvAudio = null;
    target.mIvMore = null;
    target.mTvFollow = null;
    target.mTvChat = null;
    target.mTvAvChat = null;
    target.mIvBg = null;
    target.mRyLabel = null;
    target.mRlEffect = null;
    target.mLlaudio = null;
    target.mTvChatStatus = null;
    target.albumRecycler = null;
    target.mLayoutBottom = null;
    target.mLayoutTopBar = null;
    target.mTvAgeNew = null;
    target.mTvJobNew = null;
    target.mTvLoactionNew = null;
    target.mTvPriceNew = null;
    target.mTvSummaryNew = null;
    target.mLayout1 = null;
    target.mTvName = null;
    target.mTvChatCost = null;
    target.mTvLocation = null;
    target.mTvSummary = null;
    target.mTvId = null;
    target.mLineView = null;
    target.mTvConnectChance = null;

    // The listeners are removed from the held views because each anonymous listener captures the
    // activity as target.
    view2131296000.setOnClickListener(null);
    view2131296000 = null;
    view2131296001.setOnClickListener(null);
    view2131296001 = null;
    view2131296002.setOnClickListener(null);
    view2131296002 = null;
    view2131296003.setOnClickListener(null);
    view2131296003 = null;
    view2131296004.setOnClickListener(null);
    view2131296004 = null;
    view2131296005.setOnClickListener(null);
    view2131296005 = null;
  }
}

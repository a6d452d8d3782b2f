/*
 * Wires WomenEditActivity's profile-edit layout to its fields. Most views are only looked up and
 * cast. The avatar, the submit text and nine row layouts (age, height, weight, vocation,
 * constellation, income, emotional state, from, id) also get a debounced listener that calls
 * target.onViewClicked with the tapped view. Each clickable view is kept in its own view* field,
 * so unbind can still detach its listener after the target's fields are nulled. All binding
 * happens in the constructor, and unbind reverses it once.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds WomenEditActivity's view fields and click handlers.
 * unbind() clears them once; a second call throws.
 */
public class WomenEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind is detected.
   */
  private WomenEditActivity target;

  /**
   * Keeps the avatar view apart from target.mAvatarImg, so its listener can still be removed in
   * unbind after that field has been cleared.
   */
  private View viewAvatarImg;

  private View viewRlAge;

  private View viewRlHeight;

  /**
   * The submit text sends its taps to the same onViewClicked as the avatar and the rows, so that
   * handler can only tell them apart by the id of the view it receives.
   */
  private View viewTvSubmit;

  private View viewRlWeight;

  private View viewRlVocation;

  private View viewRlConstellation;

  private View viewRlIncome;

  private View viewRlEmotionalState;

  private View viewRlFrom;

  /**
   * The last of the eleven clickable views. Each view* field here pairs with one
   * setOnClickListener in the constructor and one detach in unbind, so adding a clickable view
   * means changing all three places.
   */
  private View viewRlId;

  @UiThread
  public WomenEditActivity_ViewBinding(WomenEditActivity target) {
    // Searches the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WomenEditActivity_ViewBinding(final WomenEditActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: findRequiredView finds it, castView checks its
    // type for the field, and the same instance is saved for unbind and given the listener.
    View view;
    // The description names both the field and the method, so the error for a missing id says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'mAvatarImg' and method 'onViewClicked'");
    target.mAvatarImg = Utils.castView(view, R.id.avatar_img, "field 'mAvatarImg'", CircleImageView.class);
    viewAvatarImg = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until its posted
    // re-enable runs on the main thread, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here, plain fields are only looked up and cast; they carry no listener and need no
    // view* copy.
    target.mImg8 = Utils.findRequiredViewAsType(source, R.id.img8, "field 'mImg8'", ImageView.class);
    // This id and several below come from the com.xctd.suilian R class, not the app's own, so
    // those ids must exist there for the code to compile and the lookup to succeed.
    target.mText1 = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.text1, "field 'mText1'", TextView.class);
    target.mTvNameTip = Utils.findRequiredViewAsType(source, R.id.tvNameTip, "field 'mTvNameTip'", TextView.class);
    // mEpNiceName and mEpSignTip are the only EditText fields; the cast fails if the layout uses a
    // plain TextView in either place.
    target.mEpNiceName = Utils.findRequiredViewAsType(source, R.id.ep_niceName, "field 'mEpNiceName'", EditText.class);
    target.mImg9 = Utils.findRequiredViewAsType(source, R.id.img9, "field 'mImg9'", ImageView.class);
    target.mTex1 = Utils.findRequiredViewAsType(source, R.id.tex1, "field 'mTex1'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'mImg3'", ImageView.class);
    target.mTex2 = Utils.findRequiredViewAsType(source, R.id.tex2, "field 'mTex2'", TextView.class);
    target.mId = Utils.findRequiredViewAsType(source, R.id.id, "field 'mId'", TextView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
    target.mIvImg4 = Utils.findRequiredViewAsType(source, R.id.ivImg4, "field 'mIvImg4'", ImageView.class);
    target.mTvAgeTip = Utils.findRequiredViewAsType(source, R.id.tvAgeTip, "field 'mTvAgeTip'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mImg4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'mImg4'", ImageView.class);
    target.mIvImg5 = Utils.findRequiredViewAsType(source, R.id.ivImg5, "field 'mIvImg5'", ImageView.class);
    target.mTvHeightTip = Utils.findRequiredViewAsType(source, R.id.tvHeightTip, "field 'mTvHeightTip'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvGenderTip = Utils.findRequiredViewAsType(source, R.id.tvGenderTip, "field 'mTvGenderTip'", TextView.class);
    // The order of lookups does not change behaviour, except on failure: fields bound before a
    // missing view are set, and all later ones stay null.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSub' and method 'onViewClicked'");
    target.mTvSub = Utils.castView(view, R.id.tv_submit, "field 'mTvSub'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTex5 = Utils.findRequiredViewAsType(source, R.id.tex5, "field 'mTex5'", TextView.class);
    target.mEpSignTip = Utils.findRequiredViewAsType(source, R.id.ep_signTip, "field 'mEpSignTip'", EditText.class);
    target.mTvSignTip = Utils.findRequiredViewAsType(source, R.id.tvSignTip, "field 'mTvSignTip'", TextView.class);
    target.mTex6 = Utils.findRequiredViewAsType(source, R.id.tex6, "field 'mTex6'", TextView.class);
    target.mIvImg1 = Utils.findRequiredViewAsType(source, R.id.ivImg1, "field 'mIvImg1'", ImageView.class);
    target.mVocation = Utils.findRequiredViewAsType(source, R.id.vocation, "field 'mVocation'", TextView.class);
    target.mTvVocation = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_vocation, "field 'mTvVocation'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    target.mConstellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'mConstellation'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    // The row layouts must be RelativeLayout; changing a row's root type in the layout requires
    // changing the class here too.
    view = Utils.findRequiredView(source, R.id.rl_constellation, "field 'mRlConstellation' and method 'onViewClicked'");
    target.mRlConstellation = Utils.castView(view, R.id.rl_constellation, "field 'mRlConstellation'", RelativeLayout.class);
    viewRlConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vocation, "field 'mRlVocation' and method 'onViewClicked'");
    target.mRlVocation = Utils.castView(view, R.id.rl_vocation, "field 'mRlVocation'", RelativeLayout.class);
    viewRlVocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "field 'mRlHeight' and method 'onViewClicked'");
    target.mRlHeight = Utils.castView(view, R.id.rl_height, "field 'mRlHeight'", RelativeLayout.class);
    viewRlHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "field 'mRlWeight' and method 'onViewClicked'");
    target.mRlWeight = Utils.castView(view, R.id.rl_weight, "field 'mRlWeight'", RelativeLayout.class);
    viewRlWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvWeight has no listener of its own; only rl_weight is clickable in this binding.
    target.mTvWeight = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_age, "field 'mRlAge' and method 'onViewClicked'");
    target.mRlAge = Utils.castView(view, R.id.rl_age, "field 'mRlAge'", RelativeLayout.class);
    viewRlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvImg7 = Utils.findRequiredViewAsType(source, R.id.ivImg7, "field 'mIvImg7'", ImageView.class);
    target.mIvImg8 = Utils.findRequiredViewAsType(source, R.id.ivImg8, "field 'mIvImg8'", ImageView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mEmotionalState = Utils.findRequiredViewAsType(source, R.id.emotional_state, "field 'mEmotionalState'", TextView.class);
    target.mTvEmotionalState = Utils.findRequiredViewAsType(source, R.id.tv_emotional_state, "field 'mTvEmotionalState'", TextView.class);
    // rl_from, rl_income, rl_emotional_state and rl_id follow the same four steps as the avatar:
    // find, cast, remember and attach.
    view = Utils.findRequiredView(source, R.id.rl_from, "field 'mRlFrom' and method 'onViewClicked'");
    target.mRlFrom = Utils.castView(view, R.id.rl_from, "field 'mRlFrom'", RelativeLayout.class);
    viewRlFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_income, "field 'mRlIncome' and method 'onViewClicked'");
    target.mRlIncome = Utils.castView(view, R.id.rl_income, "field 'mRlIncome'", RelativeLayout.class);
    viewRlIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_emotional_state, "field 'mRlEmotionalState' and method 'onViewClicked'");
    target.mRlEmotionalState = Utils.castView(view, R.id.rl_emotional_state, "field 'mRlEmotionalState'", RelativeLayout.class);
    viewRlEmotionalState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mId is only a TextView; a tap on rl_id reaches onViewClicked only as a view whose id is
    // rl_id.
    view = Utils.findRequiredView(source, R.id.rl_id, "field 'mRlId' and method 'onViewClicked'");
    target.mRlId = Utils.castView(view, R.id.rl_id, "field 'mRlId'", RelativeLayout.class);
    viewRlId = view;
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
    // Reads the target into a local first, so its fields can still be cleared after this.target is
    // set to null.
    WomenEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity keeps no reference to the old view
    // tree.
    target.mAvatarImg = null;
    target.mImg8 = null;
    target.mText1 = null;
    target.mTvNameTip = null;
    target.mEpNiceName = null;
    target.mImg9 = null;
    target.mTex1 = null;
    target.mSex = null;
    target.mImg3 = null;
    target.mTex2 = null;
    target.mId = null;
    target.mText6 = null;
    target.mIvImg4 = null;
    target.mTvAgeTip = null;
    target.mTvAge = null;
    target.mImg4 = null;
    target.mIvImg5 = null;
    target.mTvHeightTip = null;
    target.mTvHeight = null;
    target.mTvGenderTip = null;
    target.mTvSub = null;
    target.mTex5 = null;
    target.mEpSignTip = null;
    target.mTvSignTip = null;
    target.mTex6 = null;
    target.mIvImg1 = null;
    target.mVocation = null;
    target.mTvVocation = null;
    target.mTvConstellation = null;
    target.mConstellation = null;
    target.mCity = null;
    target.mTvCity = null;
    target.mRlConstellation = null;
    target.mRlVocation = null;
    target.mRlHeight = null;
    target.mRlWeight = null;
    target.mTvWeight = null;
    target.mRlAge = null;
    target.mIvImg7 = null;
    target.mIvImg8 = null;
    target.mTvIncome = null;
    target.mEmotionalState = null;
    target.mTvEmotionalState = null;
    target.mRlFrom = null;
    target.mRlIncome = null;
    target.mRlEmotionalState = null;
    target.mRlId = null;

    // Listeners are removed through the saved view* fields because the matching target fields were
    // nulled just above. This also drops each listener's reference to the target.
    viewAvatarImg.setOnClickListener(null);
    viewAvatarImg = null;
    viewRlAge.setOnClickListener(null);
    viewRlAge = null;
    viewRlHeight.setOnClickListener(null);
    viewRlHeight = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewRlWeight.setOnClickListener(null);
    viewRlWeight = null;
    viewRlVocation.setOnClickListener(null);
    viewRlVocation = null;
    viewRlConstellation.setOnClickListener(null);
    viewRlConstellation = null;
    viewRlIncome.setOnClickListener(null);
    viewRlIncome = null;
    viewRlEmotionalState.setOnClickListener(null);
    viewRlEmotionalState = null;
    viewRlFrom.setOnClickListener(null);
    viewRlFrom = null;
    viewRlId.setOnClickListener(null);
    // After this the binding holds no views and no target, so keeping the binding alive does not
    // keep the activity alive.
    viewRlId = null;
  }
}

/*
 * Copies the views of an evaluation screen into fields of `EvaluationImpressionActivity` and sends
 * clicks on the complete button to the activity's `onClick`, following ButterKnife's `Unbinder`
 * contract. The two-argument constructor looks up each view by id under `source` and throws if a
 * view is missing or has the wrong type. `unbind` clears every field and the button's listener,
 * and it may run only once per binding.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluationImpressionActivity_ViewBinding implements Unbinder {
  private EvaluationImpressionActivity target;

  /**
   * Keeps the complete button so that `unbind` can detach its click listener after the activity's
   * field has been cleared.
   */
  private View view1997;

  @UiThread
  public EvaluationImpressionActivity_ViewBinding(EvaluationImpressionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationImpressionActivity_ViewBinding(final EvaluationImpressionActivity target,
      View source) {
    this.target = target;

    View view;
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.selectorTagLayout, "field 'tagLayout'", FlexboxLayout.class);
    target.mCvAvator = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.cvAvator, "field 'mCvAvator'", CircleImageView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", XLHRatingBar.class);
    target.mTvEvaluationText = Utils.findRequiredViewAsType(source, R.id.tvEvaluationText, "field 'mTvEvaluationText'", TextView.class);
    view = Utils.findRequiredView(source, com.xctd.suilian.R.id.complete_btn, "field 'mCompleteBtn' and method 'onClick'");
    target.mCompleteBtn = Utils.castView(view, com.xctd.suilian.R.id.complete_btn, "field 'mCompleteBtn'", Button.class);
    view1997 = view;
    // A debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so rapid repeated taps do not each reach `onClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'mTvConsume'", TextView.class);
    target.mEditFeedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'mEditFeedback'", EditText.class);
    target.mTest1 = Utils.findRequiredViewAsType(source, R.id.test1, "field 'mTest1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationImpressionActivity target = this.target;
    // A second `unbind` throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches any later call even
    // though the local copy is still used below.
    this.target = null;

    target.tagLayout = null;
    target.mCvAvator = null;
    target.mRatingBar = null;
    target.mTvEvaluationText = null;
    target.mCompleteBtn = null;
    target.mTvName = null;
    target.mTvConsume = null;
    target.mEditFeedback = null;
    target.mTest1 = null;

    // Detaches the listener so the button no longer calls back into the activity.
    view1997.setOnClickListener(null);
    view1997 = null;
  }
}

package cn.evmerix.freelove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds EditInfoActivity's view fields and click handlers.
 * unbind() clears them once; a second call throws.
 */
public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released, and
   * a second unbind call checks it to throw.
   */
  private EditInfoActivity target;

  /**
   * The click-bound views are kept here, rather than looked up again, so unbind can remove the
   * listeners it set.
   */
  private View viewRlHead;

  private View viewRlPage;

  private View viewRlLocation;

  private View viewRlMotion;

  private View viewRlFind;

  private View viewBtnSave;

  private View viewRlBirthday;

  private View viewRlHeight;

  private View viewRlJob;

  private View viewRlStar;

  private View viewBtnPicAdd;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // Searches the whole window from the decor view, so the layout has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every required view is looked up by id; ButterKnife fails at once with the quoted description
   * when an id is missing or has the wrong type.
   */
  @UiThread
  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so that it can be stored in its own field and given a
    // listener.
    View view;
    target.tv_persion_label = Utils.findRequiredViewAsType(source, R.id.tv_persion_label, "field 'tv_persion_label'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.cv_head = Utils.findRequiredViewAsType(source, R.id.cv_head, "field 'cv_head'", CircleImageView.class);
    target.cv_page = Utils.findRequiredViewAsType(source, R.id.cv_page, "field 'cv_page'", CircleImageView.class);
    // btn_save is bound both as a field and as a click source, so it is found once and then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", ImageView.class);
    viewBtnSave = view;
    // Every click listener forwards to the single target.onClick(View), which has to tell the
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_motion = Utils.findRequiredViewAsType(source, R.id.tv_motion, "field 'tv_motion'", TextView.class);
    target.tv_find = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tv_find'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_intro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'et_intro'", EditText.class);
    target.tv_location = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.tv_location, "field 'tv_location'", TextView.class);
    // The album list is found through the generic recycler_view id.
    target.albumRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'albumRecycler'", RecyclerView.class);
    // The row views below are bound for clicks only; none of them is stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
    viewRlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_page, "method 'onClick'");
    viewRlPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClick'");
    viewRlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_motion, "method 'onClick'");
    viewRlMotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_find, "method 'onClick'");
    viewRlFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
    viewRlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'onClick'");
    viewRlHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_job, "method 'onClick'");
    viewRlJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_star, "method 'onClick'");
    viewRlStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last click binding; it also gets a field here so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_pic_add, "method 'onClick'");
    viewBtnPicAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run on the same binding only once; the activity's fields and the listeners both hold
   * references to views and to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above even if
    // this one stopped partway.
    this.target = null;

    // The view fields on the activity are nulled so that it no longer holds views after unbind.
    target.tv_persion_label = null;
    target.tv_star = null;
    target.tv_job = null;
    target.tv_height = null;
    target.tv_birthday = null;
    target.cv_head = null;
    target.cv_page = null;
    target.btn_save = null;
    target.tv_motion = null;
    target.tv_find = null;
    target.et_name = null;
    target.et_intro = null;
    target.tv_location = null;
    target.albumRecycler = null;

    // Each listener is removed before its view field is dropped, because the listener's anonymous
    // class holds the activity.
    viewRlHead.setOnClickListener(null);
    viewRlHead = null;
    viewRlPage.setOnClickListener(null);
    viewRlPage = null;
    viewRlLocation.setOnClickListener(null);
    viewRlLocation = null;
    viewRlMotion.setOnClickListener(null);
    viewRlMotion = null;
    viewRlFind.setOnClickListener(null);
    viewRlFind = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewRlBirthday.setOnClickListener(null);
    viewRlBirthday = null;
    viewRlHeight.setOnClickListener(null);
    viewRlHeight = null;
    viewRlJob.setOnClickListener(null);
    viewRlJob = null;
    viewRlStar.setOnClickListener(null);
    viewRlStar = null;
    viewBtnPicAdd.setOnClickListener(null);
    viewBtnPicAdd = null;
  }
}

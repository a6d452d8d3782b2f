/*
 * Binds MainActivity's view fields to views looked up by id, and releases them again. The
 * one-argument constructor searches the window's decor view, while the two-argument form searches
 * any given root. Each lookup throws if the id is missing or the view has the wrong type, and the
 * message names the field. unbind clears the target reference before nulling the fields, so a
 * second unbind throws IllegalStateException instead of running again.
 */
package cn.evmerix.freelove;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.base.view.CustomViewPager;
import cn.evmerix.freelove.view.RedPointRadioButton;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view spans the whole window, so ids anywhere in the activity's hierarchy
        // resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mMainViewPager'", CustomViewPager.class);
        target.mMainTab1 = Utils.findRequiredViewAsType(source, R.id.main_tab1, "field 'mMainTab1'", RedPointRadioButton.class);
        target.mMainTab2 = Utils.findRequiredViewAsType(source, R.id.main_tab2, "field 'mMainTab2'", RedPointRadioButton.class);
        target.mMainTab3 = Utils.findRequiredViewAsType(source, R.id.main_tab3, "field 'mMainTab3'", RedPointRadioButton.class);
        target.mMainTab5 = Utils.findRequiredViewAsType(source, R.id.main_tab5, "field 'mMainTab5'", RedPointRadioButton.class);
        target.mMainTabRadioGroup = Utils.findRequiredViewAsType(source, R.id.main_tab_radio_group, "field 'mMainTabRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A null target means unbind already ran; this is how a repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainViewPager = null;
        target.mMainTab1 = null;
        target.mMainTab2 = null;
        target.mMainTab3 = null;
        target.mMainTab5 = null;
        target.mMainTabRadioGroup = null;
    }
}

/*
 * Binds the views of a MineFragment layout to the fragment's fields and sends clicks on fifteen of
 * those views to the fragment's single onViewClicked method. The constructor finds each view in
 * source by id and checks its type before storing it on the target. For each clickable view it
 * also keeps the view in a private field of this binder, so the listener can be removed later.
 * unbind() reverses this: it clears the target's fields and detaches every listener, and it may
 * run only once per binder. The constructor must run on the UI thread, and any lookup throws if
 * the id is missing or the view has another type.
 */
package cn.evmerix.freelove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment only from construction until unbind(); the private View fields below keep the
 * clickable views reachable so their listeners can be cleared.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind(); a null value means the binder has already
     * been unbound.
     */
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is first found untyped, so the same View
        // can be cast for the field, saved for unbind() and given a listener.
        view = Utils.findRequiredView(source, R.id.itemMineTopView, "field 'mItemMineTopView' and method 'onViewClicked'");
        // castView throws if the view is not a RelativeLayout; the description string is only used
        // in that error message.
        target.mItemMineTopView = Utils.castView(view, R.id.itemMineTopView, "field 'mItemMineTopView'", RelativeLayout.class);
        // The view is saved before the listener is attached so unbind() can reach it later.
        // Without this field the listener, which captures target, could not be removed.
        view2131755428 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still settling, so a fast double tap normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this binding calls the same method and passes the
                // clicked view, so the fragment has to tell the views apart itself.
                target.onViewClicked(v);
            }
        });
        // Display-only views use findRequiredViewAsType, which does lookup and cast in one step.
        // They get no listener and no saved field, so unbind() only nulls them on the target.
        target.userName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'userName'", TextView.class);
        target.userId = Utils.findRequiredViewAsType(source, R.id.tvUserId, "field 'userId'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
        // This id comes from com.xctd.suilian.R rather than cn.evmerix.freelove.R. A view with that
        // id must still exist in source, or binding throws here.
        target.userAvator = Utils.findRequiredViewAsType(source, com.xctd.suilian.R.id.cvAvator, "field 'userAvator'", ImageView.class);
        // ll_balance, ll_album, ovWorkBench, ll_info, opFreeSetting, ovShare and ovUserLevel are
        // all cast to OptionViewImpl, so the layout views with those ids must be that type or
        // castView throws.
        view = Utils.findRequiredView(source, R.id.ll_balance, "field 'myWallet' and method 'onViewClicked'");
        target.myWallet = Utils.castView(view, R.id.ll_balance, "field 'myWallet'", OptionViewImpl.class);
        view2131755432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_album, "field 'llAlbum' and method 'onViewClicked'");
        target.llAlbum = Utils.castView(view, R.id.ll_album, "field 'llAlbum'", OptionViewImpl.class);
        view2131755433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_Focus and tv_Fans are bound as TextView fields and also receive click listeners.
        view = Utils.findRequiredView(source, R.id.tv_Focus, "field 'mFocusNum' and method 'onViewClicked'");
        target.mFocusNum = Utils.castView(view, R.id.tv_Focus, "field 'mFocusNum'", TextView.class);
        view2131755431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Fans, "field 'mFansNum' and method 'onViewClicked'");
        target.mFansNum = Utils.castView(view, R.id.tv_Fans, "field 'mFansNum'", TextView.class);
        view2131755430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ovWorkBench, "field 'opWorkBench' and method 'onViewClicked'");
        target.opWorkBench = Utils.castView(view, R.id.ovWorkBench, "field 'opWorkBench'", OptionViewImpl.class);
        view2131755438 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_info, "field 'll_info' and method 'onViewClicked'");
        target.ll_info = Utils.castView(view, R.id.ll_info, "field 'll_info'", OptionViewImpl.class);
        view2131755435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Neither the Switch nor its RelativeLayout gets a listener here, so this binder does not
        // react when the switch is toggled.
        target.mTroubleModeBtn = Utils.findRequiredViewAsType(source, R.id.tbSettingBtn, "field 'mTroubleModeBtn'", Switch.class);
        target.mTroubleMode = Utils.findRequiredViewAsType(source, R.id.trouble_mode, "field 'mTroubleMode'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.opFreeSetting, "field 'opFreeSetting' and method 'onViewClicked'");
        target.opFreeSetting = Utils.castView(view, R.id.opFreeSetting, "field 'opFreeSetting'", OptionViewImpl.class);
        view2131755436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ovShare, "field 'ovShare' and method 'onViewClicked'");
        target.ovShare = Utils.castView(view, R.id.ovShare, "field 'ovShare'", OptionViewImpl.class);
        view2131755439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutFF = Utils.findRequiredViewAsType(source, R.id.layout_f_f, "field 'layoutFF'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ovUserLevel, "field 'ovUserLevel' and method 'onViewClicked'");
        target.ovUserLevel = Utils.castView(view, R.id.ovUserLevel, "field 'ovUserLevel'", OptionViewImpl.class);
        view2131755437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_following, "field 'rl_following' and method 'onViewClicked'");
        target.rl_following = Utils.castView(view, R.id.rl_following, "field 'rl_following'", RelativeLayout.class);
        view2131755423 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_follower, "field 'rl_follower' and method 'onViewClicked'");
        target.rl_follower = Utils.castView(view, R.id.rl_follower, "field 'rl_follower'", RelativeLayout.class);
        view2131755426 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two fields must be bound to CircleImageView instances; a plain ImageView with the
        // same id fails the type check.
        target.love_avatar = Utils.findRequiredViewAsType(source, R.id.love_avatar, "field 'love_avatar'", CircleImageView.class);
        target.look_avatar = Utils.findRequiredViewAsType(source, R.id.look_avatar, "field 'look_avatar'", CircleImageView.class);
        target.tv_follows_me = Utils.findRequiredViewAsType(source, R.id.tv_follow_label_tips, "field 'tv_follows_me'", TextView.class);
        target.iv_vip_status = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'iv_vip_status'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_charge_vip_btn, "field 'iv_charge_vip_btn' and method 'onViewClicked'");
        target.iv_charge_vip_btn = Utils.castView(view, R.id.iv_charge_vip_btn, "field 'iv_charge_vip_btn'", ImageView.class);
        view2131755440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ovAdverse and ovSetting are click targets only. No fragment field is set for them, so
        // unbind() just detaches their listeners.
        view = Utils.findRequiredView(source, R.id.ovAdverse, "method 'onViewClicked'");
        view2131755434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ovSetting, "method 'onViewClicked'");
        view2131755441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so the unbound state is recorded at
        // once.
        this.target = null;

        // Nulling the fragment's view fields lets the views be collected while the fragment object
        // itself stays alive.
        target.mItemMineTopView = null;
        target.userName = null;
        target.userId = null;
        target.tvId = null;
        target.userAvator = null;
        target.myWallet = null;
        target.llAlbum = null;
        target.mFocusNum = null;
        target.mFansNum = null;
        target.opWorkBench = null;
        target.ll_info = null;
        target.mTroubleModeBtn = null;
        target.mTroubleMode = null;
        target.opFreeSetting = null;
        target.ovShare = null;
        target.layoutFF = null;
        target.ovUserLevel = null;
        target.rl_following = null;
        target.rl_follower = null;
        target.love_avatar = null;
        target.look_avatar = null;
        target.tv_follows_me = null;
        target.iv_vip_status = null;
        target.iv_charge_vip_btn = null;

        // Removing each listener drops its reference to the fragment. All fifteen saved views are
        // non-null here, because the constructor either set every one or threw.
        view2131755428.setOnClickListener(null);
        view2131755428 = null;
        view2131755432.setOnClickListener(null);
        view2131755432 = null;
        view2131755433.setOnClickListener(null);
        view2131755433 = null;
        view2131755431.setOnClickListener(null);
        view2131755431 = null;
        view2131755430.setOnClickListener(null);
        view2131755430 = null;
        view2131755438.setOnClickListener(null);
        view2131755438 = null;
        view2131755435.setOnClickListener(null);
        view2131755435 = null;
        view2131755436.setOnClickListener(null);
        view2131755436 = null;
        view2131755439.setOnClickListener(null);
        view2131755439 = null;
        view2131755437.setOnClickListener(null);
        view2131755437 = null;
        view2131755423.setOnClickListener(null);
        view2131755423 = null;
        view2131755426.setOnClickListener(null);
        view2131755426 = null;
        view2131755440.setOnClickListener(null);
        view2131755440 = null;
        view2131755434.setOnClickListener(null);
        view2131755434 = null;
        view2131755441.setOnClickListener(null);
        view2131755441 = null;
    }

    /**
     * Each of these fields holds one view that got a click listener in the constructor; it is kept
     * only so unbind() can detach that listener.
     */
    private View view2131755428;

    private View view2131755432;

    private View view2131755433;

    private View view2131755431;

    private View view2131755430;

    private View view2131755438;

    private View view2131755435;

    private View view2131755436;

    private View view2131755439;

    private View view2131755437;

    private View view2131755423;

    private View view2131755426;

    private View view2131755440;

    private View view2131755434;

    private View view2131755441;
}

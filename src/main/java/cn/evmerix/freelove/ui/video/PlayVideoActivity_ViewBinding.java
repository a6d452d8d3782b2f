/*
 * Connects a PlayVideoActivity to the views of its layout. The constructor looks up each required
 * view by id and stores it in the matching field of the activity. It also attaches debounced click
 * listeners to the start, pause, replay and back views, and each of these forwards the clicked
 * view to the activity's onViewClicked. Those four views are kept here as well, so unbind can
 * detach their listeners. unbind is the teardown path, can succeed only once per binding, and
 * nulls every activity field the constructor set.
 */
package cn.evmerix.freelove.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;
import cn.evmerix.freelove.view.CustomWidthVideoView;

public class PlayVideoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here to detect a second call.
     */
    private PlayVideoActivity target;

    /**
     * The four clickable views are held apart from the activity's fields, so unbind can still
     * reach them to remove their listeners after those fields are cleared.
     */
    private View startView;
    private View pauseView;
    private View replayView;
    private View backView;

    @UiThread
    public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched across the whole
        // window. The activity's content must already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // absent from source or the view has another type. A layout missing any of these ids
        // therefore fails here rather than later with a null field.
        target.mIdentificationTag = Utils.findRequiredViewAsType(source, R.id.identificationTag, "field 'mIdentificationTag'", ImageView.class);
        target.mMessageList = Utils.findRequiredViewAsType(source, R.id.messageList, "field 'mMessageList'", FrameLayout.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.customWidthVideoView, "field 'mVideoView'", CustomWidthVideoView.class);
        View view;
        // For clickable views the view is found once, cast for the activity field, and the uncast
        // reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.start, "field 'mStart' and method 'onViewClicked'");
        target.mStart = Utils.castView(view, R.id.start, "field 'mStart'", ImageView.class);
        this.startView = view;
        // DebouncingOnClickListener drops further clicks on debounced views until the main
        // thread's next pass, so a quick double tap reaches onViewClicked once. The activity tells
        // the four buttons apart only by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'onViewClicked'");
        target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", ImageView.class);
        this.pauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.replay, "field 'mReplay' and method 'onViewClicked'");
        target.mReplay = Utils.castView(view, R.id.replay, "field 'mReplay'", ImageView.class);
        this.replayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLike = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLike'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mLoadIng = Utils.findRequiredViewAsType(source, R.id.loadIng, "field 'mLoadIng'", ProgressBar.class);
        target.mShadeImg = Utils.findRequiredViewAsType(source, R.id.shadeImg, "field 'mShadeImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mCbStar = Utils.findRequiredViewAsType(source, R.id.cb_star, "field 'mCbStar'", CheckBox.class);
        target.mStarOperation = Utils.findRequiredViewAsType(source, R.id.star_operation, "field 'mStarOperation'", RelativeLayout.class);
        target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", ImageButton.class);
        target.mFlShadeImg = Utils.findRequiredViewAsType(source, R.id.fl_shadeImg, "field 'mFlShadeImg'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading and then nulling target before clearing anything makes a second unbind throw
        // instead of quietly doing nothing.
        PlayVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIdentificationTag = null;
        target.mMessageList = null;
        target.mVideoView = null;
        target.mStart = null;
        target.mPause = null;
        target.mReplay = null;
        target.mLike = null;
        target.mSeekBar = null;
        target.mLoadIng = null;
        target.mShadeImg = null;
        target.mBack = null;
        target.mLayout = null;
        target.mAvatarImg = null;
        target.mName = null;
        target.mCbStar = null;
        target.mStarOperation = null;
        target.mMore = null;
        target.mFlShadeImg = null;

        // Removing the listeners means these views no longer reach the activity through the
        // anonymous listeners, which capture it.
        this.startView.setOnClickListener(null);
        this.startView = null;
        this.pauseView.setOnClickListener(null);
        this.pauseView = null;
        this.replayView.setOnClickListener(null);
        this.replayView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}

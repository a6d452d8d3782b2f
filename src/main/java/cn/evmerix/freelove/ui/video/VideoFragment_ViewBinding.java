/*
 * Binds a VideoFragment to its layout. The upload button, recycler view and swipe refresh layout
 * are found by id and stored in the fragment's fields, and a debounced click on the upload button
 * calls the fragment's onViewClicked. unbind clears those fields and the button's listener, and
 * throws if called a second time.
 */
package cn.evmerix.freelove.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.freelove.R;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    private View uploadVideoBtnView;

    /**
     * Only a constructor with an explicit source view exists, so the fragment passes the view it
     * binds.
     */
    @UiThread
    public VideoFragment_ViewBinding(final VideoFragment target, View source) {
        this.target = target;

        View view;
        // A missing upload_video_btn id, or a view of another type, throws here with the quoted
        // field named.
        view = Utils.findRequiredView(source, R.id.upload_video_btn, "field 'mUploadVideoBtn' and method 'onViewClicked'");
        target.mUploadVideoBtn = Utils.castView(view, R.id.upload_video_btn, "field 'mUploadVideoBtn'", ImageButton.class);
        this.uploadVideoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoFragment target = this.target;
        // A second unbind throws here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUploadVideoBtn = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        // Detaches the listener, which captures the fragment, from the button.
        this.uploadVideoBtnView.setOnClickListener(null);
        this.uploadVideoBtnView = null;
    }
}

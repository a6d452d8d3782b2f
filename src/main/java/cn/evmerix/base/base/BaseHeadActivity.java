/*
 * Replaces whatever layout a subclass sets with a shared frame holding a head bar, and inflates
 * the subclass layout into that frame's base_content area. Keeps one non-cancelable progress
 * dialog, reused across calls and closed in onDestroy.
 */
package cn.evmerix.base.base;

import android.app.ProgressDialog;
import android.widget.FrameLayout;

import cn.evmerix.base.view.BaseHeadView;
import cn.evmerix.freelove.R;

/**
 * Activity whose layout sits under a head bar ({@link BaseHeadView}); also shows a progress dialog.
 */
public class BaseHeadActivity extends BaseActivity {
    private BaseHeadView mBaseHeadView;
    private ProgressDialog mProgressDialog;

    @Override
    public void setContentView(int layoutResID) {
        // The shared frame has to be set first so that findViewById can find the head view and the
        // content frame.
        super.setContentView(R.layout.base_head_activity);
        mBaseHeadView = (BaseHeadView) findViewById(R.id.base_head_view);
        getLayoutInflater().inflate(layoutResID, getContentFrame(), true);
    }

    /**
     * Valid only after setContentView; it is null before that.
     */
    protected FrameLayout getContentFrame() {
        return (FrameLayout) findViewById(R.id.base_content);
    }

    public BaseHeadView getBaseHeadView() {
        return mBaseHeadView;
    }

    public void showProgressDialog(String message) {
        // Created on first use and reused afterwards, so a later call only changes the message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        // Skipped while finishing, because showing a dialog on a closing activity can fail with a
        // bad window token.
        if (!isFinishing()) mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }
}

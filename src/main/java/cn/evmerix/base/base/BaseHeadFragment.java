/*
 * Wraps a fragment's content view in a vertical layout below a new head bar and returns that
 * layout from onCreateView. Forwards dismissProgressDialog to the host activity when that host is
 * a head activity.
 */
package cn.evmerix.base.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.evmerix.base.view.BaseHeadView;

/**
 * Fragment whose view sits under a head bar: onCreateView returns {@link #setContentView(View)}.
 */
public class BaseHeadFragment extends BaseFragment {
    private BaseHeadView mBaseHeadView;

    public View setContentView(View content) {
        LinearLayout root = new LinearLayout(content.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A new head view is made on each call, and getBaseHeadView is null until the first call.
        mBaseHeadView = new BaseHeadView(content.getContext(), null);
        root.addView(mBaseHeadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 makes the content fill whatever height the head bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    public BaseHeadView getBaseHeadView() {
        return mBaseHeadView;
    }

    /** Closes the progress dialog of the hosting head activity. */
    public void dismissProgressDialog() {
        // Does nothing when the fragment is detached (getActivity is null) or the host is not a
        // BaseHeadActivity.
        if (getActivity() instanceof BaseHeadActivity) ((BaseHeadActivity) getActivity()).dismissProgressDialog();
    }
}

/*
 * Spreads the tabs of a TabLayout evenly and insets each one by fixed dp margins, working on the
 * tab strip that TabLayout keeps as its first child.
 */
package cn.evmerix.freelove.utils;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabLayoutUtils {

    /**
     * Narrows the indicator by giving every tab a left and right margin in dp. Runs after layout,
     * so tabs added after this call are covered.
     */
    public static void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        // Posting defers the change until the view's message queue reaches it; only tabs in the
        // strip at that moment are adjusted.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
                // dp become pixels at the screen density and are truncated: 10 dp at density 2.75
                // gives 27 px.
                int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, tabs.getResources().getDisplayMetrics());
                int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, tabs.getResources().getDisplayMetrics());
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View child = strip.getChildAt(i);
                    child.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 gives every tab an equal share of the strip, less its
                    // own margins.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        });
    }
}

/*
 * Covers a list screen's content with centred text for the loading and empty states.
 */
package cn.evmerix.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Cover over a list screen's content while its first page loads, or when the list is empty.
 */
public class BaseLoadingView extends TextView {

    /**
     * Placed as the last child of a FrameLayout it draws over the content, and its opaque
     * background hides the rows underneath.
     */
    public BaseLoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFFFFF);
        setTextColor(0xFF999999);
        // Hidden until showLoading or showEmpty is called.
        setVisibility(GONE);
    }

    public void showLoading() {
        setText("加载中...");
        setVisibility(VISIBLE);
    }

    public void showEmpty() {
        setText("暂无数据");
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

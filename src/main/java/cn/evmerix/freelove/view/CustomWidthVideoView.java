/*
 * Overrides only measurement and leaves playback to VideoView.
 */
package cn.evmerix.freelove.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that fills the size its parent gives it instead of keeping the video's aspect ratio.
 */
public class CustomWidthVideoView extends VideoView {

    public CustomWidthVideoView(Context context) {
        this(context, null);
    }

    public CustomWidthVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size for EXACTLY and AT_MOST and 0 for UNSPECIFIED.
        // So wrap_content under a 1080 px parent measures 1080 px, and an unbounded parent gives
        // 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}

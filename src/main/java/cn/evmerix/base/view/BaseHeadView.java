/*
 * Inflates the head bar layout with a back button, title and right-side text, and starts hidden.
 * Only showTitle and showBackButton make it visible; the colour, bold and size setters change the
 * text without showing the bar.
 */
package cn.evmerix.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.freelove.R;

/**
 * Head bar of BaseHeadActivity/BaseHeadFragment: back button, title and a right text. Hidden until used.
 */
public class BaseHeadView extends RelativeLayout {
    private ImageView mBackButton;
    private TextView mTitle;
    private TextView mRightText;

    public BaseHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_head_view, this, true);
        mBackButton = (ImageView) findViewById(R.id.base_head_back);
        mTitle = (TextView) findViewById(R.id.base_head_title);
        mRightText = (TextView) findViewById(R.id.base_head_right);
        // Opaque white so content scrolling under the bar does not show through.
        setBackgroundColor(0xFFFFFFFF);
        // Hidden, so screens that never set a title or back button lose no height to it.
        setVisibility(GONE);
    }

    public void showTitle(String title) {
        setVisibility(VISIBLE);
        mTitle.setText(title);
    }

    public void showBackButton(View.OnClickListener listener) {
        setVisibility(VISIBLE);
        mBackButton.setVisibility(VISIBLE);
        mBackButton.setOnClickListener(listener);
    }

    public void showBackButton(int res, View.OnClickListener listener) {
        // The image is set before delegating, so the icon is in place when the button appears.
        mBackButton.setImageResource(res);
        showBackButton(listener);
    }

    public void changeTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void changeTitleRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setTitleBold() {
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setHeadTextSize(float sp) {
        // Both sizes are in sp and follow the user's font scale.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public ImageView getHeadBackButton() {
        return mBackButton;
    }
}

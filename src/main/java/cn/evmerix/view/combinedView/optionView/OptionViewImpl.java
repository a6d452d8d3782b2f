/*
 * Builds a one-line row in code from two text views side by side. The left view fills the spare
 * width, so the right one sits at the end. Their starting text comes from the leftText and
 * rightText XML attributes and can be changed later through the setters.
 */
package cn.evmerix.view.combinedView.optionView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.freelove.R;

/**
 * A settings row: a title on the left, a grey value on the right (XML: app:leftText, app:rightText).
 */
public class OptionViewImpl extends LinearLayout {
    private final TextView mLeftText;
    private final TextView mRightText;

    public OptionViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and sp; e.g. at density 2, 50 dp becomes a 100 px minimum height
        // and 15 dp becomes 30 px of padding.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        mLeftText = new TextView(context);
        mLeftText.setTextColor(0xFF333333);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 takes all the space the right text does not need, so a long
        // title is limited by the right text's width.
        addView(mLeftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightText = new TextView(context);
        mRightText.setTextColor(0xFF999999);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A missing attribute gives null text; the typed array is recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionViewImpl);
        mLeftText.setText(a.getString(R.styleable.OptionViewImpl_leftText));
        mRightText.setText(a.getString(R.styleable.OptionViewImpl_rightText));
        a.recycle();
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }
}

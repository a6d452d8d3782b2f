// Stand-in for the XLHRatingBar library: a row of stars; a tap on a star selects it and the ones before it.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {
    private int mCountSelected;
    private OnRatingChangeListener mOnRatingChangeListener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        // This stub never reads XML attributes, so the star count is always five until setCountNum
        // is called, unlike the library, which takes its star settings from layout attributes.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setCountNum(5);
    }

    public void setCountNum(int countNum) {
        removeAllViews();
        for (int i = 0; i < countNum; i++) {
            final int count = i + 1;
            TextView star = new TextView(getContext());
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            star.setOnClickListener(v -> {
                setCountSelected(count);
                if (mOnRatingChangeListener != null) mOnRatingChangeListener.onChange(count);
            });
            addView(star);
        }
        setCountSelected(Math.min(mCountSelected, countNum));
    }

    public int getCountSelected() {
        return mCountSelected;
    }

    public void setCountSelected(int countSelected) {
        mCountSelected = Math.max(0, Math.min(countSelected, getChildCount()));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < mCountSelected ? Color.parseColor("#FFB300") : Color.parseColor("#DDDDDD"));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }
}

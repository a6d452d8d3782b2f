/*
 * Counts down a resend wait in the button's own text with posted one-second ticks, and keeps the
 * original text so it can be restored.
 */
package cn.evmerix.view.smsButton;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * "Send code" button: startCountTime disables it and counts 60 s down in its text ("59s后重发"),
 * then it comes back with its own text; stopCountTime brings it back at once.
 */
public class SmsButtonView extends AppCompatTextView {
    private static final int SECONDS = 60;
    private CharSequence mText;
    /**
     * Seconds still to wait; any value above 0 means a count is running.
     */
    private int mLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The text shows 60 first, then 59 down to 1; the tick that takes the count to 0
            // restores the button, so the wait lasts 60 s.
            if (--mLeft <= 0) {
                stopCountTime();
            } else {
                setText(mLeft + "s后重发");
                postDelayed(this, 1000);
            }
        }
    };

    public SmsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountTime() {
        // Ignored while a count runs, so the saved text is never overwritten with a countdown
        // string.
        if (mLeft > 0) return;
        mText = getText();
        mLeft = SECONDS;
        setEnabled(false);
        setText(mLeft + "s后重发");
        postDelayed(mTick, 1000);
    }

    public void stopCountTime() {
        removeCallbacks(mTick);
        if (mText != null) setText(mText);
        mLeft = 0;
        setEnabled(true);
    }
}

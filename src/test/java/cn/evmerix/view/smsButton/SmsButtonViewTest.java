/*
 * Runs SmsButtonView's countdown on Robolectric's paused main looper, where idleFor advances
 * virtual time, so no real waiting happens. A full run must disable the button and show the
 * seconds left: 60 at once and 45 after 15 s. After 60 s it must give back the original text and
 * the enabled state. A second run, stopped after 3 s, must restore at once.
 */
package cn.evmerix.view.smsButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmsButtonViewTest {

    @Test
    public void countsSixtySecondsDownThenComesBackAndStopEndsAtOnce() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SmsButtonView button = new SmsButtonView(activity, null);
        button.setText("获取验证码");
        activity.setContentView(button);

        button.startCountTime();
        assertFalse(button.isEnabled());
        assertEquals("60s后重发", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("45s后重发", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        button.startCountTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        button.stopCountTime();
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
        // Five more seconds pass after the stop, so a tick still pending would rewrite the text
        // and fail this check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("获取验证码", button.getText().toString());
    }
}

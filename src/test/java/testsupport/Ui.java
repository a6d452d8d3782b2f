// Test helper: runs the main looper while the app's HTTP replies arrive, and follows the screens the app starts.
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.robolectric.Robolectric;

public final class Ui {
    private Ui() {
    }

    /** Runs the main looper (posted work and delayed messages that come due) for about ms milliseconds. */
    public static void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each round advances the paused looper's clock by 50 ms and runs what falls due. It
            // then sleeps 20 ms of real time so background HTTP threads can post their replies, so
            // virtual time runs ahead of wall time. An interrupt ends the pump early.
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Builds and shows the next screen that a started (pumping until one is started), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity a, long ms) {
        long end = System.currentTimeMillis() + ms;
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) == null && System.currentTimeMillis() < end) pump(100);
        if (i == null) return null;
        try {
            // The class comes from the intent's component and is built with the same intent; setup
            // runs it through create, start, resume and visible.
            Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog fragment shown by a screen, or null. */
    public static DialogFragment dialog(FragmentActivity a) {
        // Returns the first DialogFragment in the fragment manager's list, even when other
        // fragments come before it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) return (DialogFragment) f;
        return null;
    }
}

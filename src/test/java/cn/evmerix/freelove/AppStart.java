/*
 * Runs the app's launch path and reports where it ends up. It starts the map server and the
 * backend, then builds the splash screen. It follows each screen that the current one opens until
 * Ui.next returns null. Last, it prints that final screen's class together with the texts of its
 * visible views.
 */
package cn.evmerix.freelove;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.evmerix.freelove.ui.SplashActivity;
import testsupport.Backend;
import testsupport.Ui;

/**
 * The host's part: starts the backend and AMap stand-ins, then the app's launcher (SplashActivity, with MyApplication) under
 * Robolectric, follows the screens it opens and prints the one it reaches. Run it with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        amap.AmapServer.start(0).useInThisJvm();
        System.out.println("backend stand-in: " + Backend.start().getBaseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Activity next; (next = Ui.next(screen, 3000)) != null; ) screen = next;
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen reached: " + screen.getClass().getName() + texts);
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped along with its whole
     * subtree, so hidden texts never reach the report. Each non-empty text goes on its own
     * indented, bracketed line.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("\n  [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}

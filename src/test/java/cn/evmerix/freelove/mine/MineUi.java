/*
 * Drives app screens under Robolectric the way a user would, and reads back what they show. Most
 * actions end in Ui.pump, so that posted work, timers and network callbacks started by a tap can
 * run before the caller asserts. main and mine give a ready Mine tab. main builds MainActivity and
 * then drains the services it started, because Robolectric only records startService calls. await
 * and awaitList turn a repository callback into a return value by polling a two-slot array that
 * the callback fills.
 */
package cn.evmerix.freelove.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Predicate;

import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.ui.mine.MineFragment;
import testsupport.Ui;

/** Test helper: taps, pickers answered as a user would, the texts a screen shows, a data call awaited. */
public final class MineUi {
    private MineUi() {
    }

    /**
     * Appends System.nanoTime so every call yields a different id. Accounts made by separate tests
     * or calls therefore never share a name on the backend.
     */
    public static String id(String tag) {
        return "j5" + tag + System.nanoTime();
    }

    /** The main screen, with the services it started run as the host would run them. */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runServices();
        return main;
    }

    /** The Mine tab of the main screen. */
    public static View mine(MainActivity main) {
        main.findViewById(R.id.main_tab5).performClick();
        Ui.pump(1500);
        // The MineFragment is found by type among the support manager's fragments after the tab
        // click and the pump; the first one found supplies the view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return f.getView();
        throw new AssertionError("no Mine tab");
    }

    @SuppressWarnings("unchecked")
    public static void runServices() {
        // getNextStartedService removes each recorded service from the queue, so the loop ends
        // once it is empty. A later call only sees services started after this one.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Class<?> c = Class.forName(s.getComponent().getClassName());
                // Only IntentService subclasses are run, by building the service with the recorded
                // intent and calling handleIntent on the test thread; other services are dequeued
                // and skipped.
                if (IntentService.class.isAssignableFrom(c)) Robolectric.buildIntentService((Class<IntentService>) c, s).create().handleIntent();
            } catch (ClassNotFoundException e) {
                // A recorded component whose class cannot be loaded fails the test instead of
                // being skipped.
                throw new AssertionError(e);
            }
        }
        Ui.pump(1000);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        Ui.pump(300);
    }

    public static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** The visible texts under a view, one per line. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so hidden
        // rows never show up in the text.
        if (v.getVisibility() != View.VISIBLE) return;
        // EditTexts and buttons count too, since they extend TextView. Empty texts add nothing,
        // and each non-empty one ends with a newline, which is why assertions match runs such as
        // "A\nB\n".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        // Children are visited depth first, in index order, so the text order follows the view
        // tree.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The rows of a list, laid out. */
    public static RecyclerView laidOut(RecyclerView list) {
        // A measure spec of 0 means UNSPECIFIED with size 0. The layout into a fixed 1080 by 4000
        // box then binds and positions the rows, so getChildAt and texts can see them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** A picture file as the picker would offer it. */
    public static String png(int color) throws Exception {
        // Writes a real 8 by 8 PNG filled with the given colour to a temp file, so that uploads
        // read actual image bytes.
        File f = File.createTempFile("pic", ".png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Answers the picker the screen just opened with these files (none: cancelled); then the uploads run. */
    public static void pick(Activity a, String... paths) {
        // Takes the most recent startActivityForResult intent off the activity's queue. Answering
        // with that same intent keeps the request code the screen sent.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // With no paths the result is RESULT_CANCELED; the Boxing result extra is still attached,
        // as an empty list.
        shadowOf(a).receiveResult(picker, paths.length == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Boxing.EXTRA_RESULT, new ArrayList<>(Arrays.asList(paths))));
        Ui.pump(2000);
    }

    /** In the number dialog just shown: turns the wheel to value and confirms. */
    public static void pickNumber(int value) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Uses the first NumberPicker found in the dialog. setValue clamps to the picker's range,
        // so a value outside it lands on the nearest bound.
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(value);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.pump(300);
    }

    /** In the list dialog just shown: taps item index. */
    public static void chooseItem(int index) {
        // index counts from 0 in the dialog's item list.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        Ui.pump(300);
    }

    public static <V extends View> V find(View v, Class<V> type) {
        // Matching uses isInstance, so subclasses count. When nothing matches the inner find
        // returns null, and casting null stays null.
        return type.cast(find(v, type::isInstance));
    }

    /** The first view under v (v included) that matches, or null. */
    public static View find(View v, Predicate<View> match) {
        // Pre-order search: v itself is tested before its children, and the first hit in
        // depth-first order wins.
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * out[0] holds the data. out[1] turns non-null when the call ends: an empty string on success,
     * the error info on failure.
     */
    public static <T> T await(Consumer<DataCallBack<T>> call) {
        final Object[] out = {null, null};
        call.accept(new DataCallBack<T>() {
            public void onSuccess(T data) { out[0] = data; out[1] = ""; }
            public void onError(ApiErrorBean e) { out[1] = e.getInfo(); }
            public void onComplete() { }
        });
        // Polls at most 50 times for 100 ms each, about 5 s in all. On error or timeout the method
        // returns null, so a failed call shows up as a null result rather than an exception. An
        // error whose info is null keeps polling until the timeout.
        for (int i = 0; i < 50 && out[1] == null; i++) Ui.pump(100);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    /**
     * Same two-slot polling as await, for list callbacks that deliver a ListData; null on error or
     * timeout.
     */
    public static <T> ListData<T> awaitList(Consumer<DataListCallBack<T>> call) {
        final Object[] out = {null, null};
        call.accept(new DataListCallBack<T>() {
            public void onSuccess(ListData<T> data) { out[0] = data; out[1] = ""; }
            public void onError(ApiErrorBean e) { out[1] = e.getInfo(); }
            public void onComplete() { }
        });
        for (int i = 0; i < 50 && out[1] == null; i++) Ui.pump(100);
        @SuppressWarnings("unchecked") ListData<T> t = (ListData<T>) out[0];
        return t;
    }
}

/*
 * Builds a platform AlertDialog with a single-choice list and a cancel button; the caller's
 * listener receives the chosen position and its text.
 */
package cn.evmerix.freelove.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Single-choice pickers of the profile edit screens.
 */
public class UserEditHelper {

    /**
     * Shows the items with the one at checkedIndex preselected; a tap hands its index and text to
     * the listener and closes the dialog.
     */
    public static void showSingleNumberPickChooseDialog(Context context, final String[] items, int checkedIndex, String title,
                                                        final SingleItemDialogListener listener) {
        // A checkedIndex of -1 preselects nothing. Cancel has a null listener, so it only closes
        // the dialog and never calls back.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback, and a null listener just
                        // closes it; with items {a, b, c}, a tap on b gives select(1, "b").
                        dialog.dismiss();
                        if (listener != null) {
                            listener.select(which, items[which]);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface SingleItemDialogListener {
        void select(int value, String item);
    }
}

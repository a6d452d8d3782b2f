/*
 * Shows short toasts and skips them when no context is given.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void ShowToast(String msg, Context context) {
        if (context == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ShowToast(int resId, Context context) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}

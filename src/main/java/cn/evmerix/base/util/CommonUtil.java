/*
 * Converts dp to pixels and reads the app's version name.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Display and package helpers.
 */
public class CommonUtil {

    public static float convertDpToPixel(float dp, Context context) {
        // 40dp at density 3.0 gives 120.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The app's versionName, "" when it cannot be read. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName or package comes back as "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

/*
 * Asks the package manager for the WeChat package. NameNotFoundException means it is not
 * installed; any returned info means it is.
 */
package cn.evmerix.freelove.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageHelper {

    /**
     * Whether WeChat is installed.
     */
    public static boolean isExitedWeChat(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

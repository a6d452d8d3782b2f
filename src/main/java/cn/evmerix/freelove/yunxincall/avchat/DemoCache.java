/*
 * Keeps the application context of whatever context is passed, so the static field never holds an
 * activity.
 */
package cn.evmerix.freelove.yunxincall.avchat;

import android.content.Context;

/**
 * Holds the application context for the IM and call code.
 */
public class DemoCache {
    private static Context context;

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }
}

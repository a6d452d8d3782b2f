/*
 * Writes each uncaught exception to a timestamped log under the app's files folder, then passes it
 * to whichever default handler existed before. The single instance installs itself as the process
 * default when it is first created, so getInstance must run early. Only the first context given is
 * used.
 */
package cn.evmerix.freelove.yunxincall.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception to files/crash/crash-<time>.log, then hands it on to the handler
 * that was installed before.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static AppCrashHandler instance;
    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppCrashHandler(Context context) {
        mContext = context.getApplicationContext();
        // The previous default is read before it is replaced; reading it afterwards would return
        // this handler, which would then call itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
            PrintWriter writer = new PrintWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log"));
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            // A failed write is only logged; the exception still goes on to the previous handler
            // below.
            Log.e("AppCrashHandler", "write crash log failed", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}

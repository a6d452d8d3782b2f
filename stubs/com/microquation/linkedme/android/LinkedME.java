// Stand-in for the LinkedME deep-link SDK: keeps the configuration the app gives it (no link service here).
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME sInstance;
    private boolean mImmediate = true;
    private String mHandleActivity;

    public static LinkedME initialize(Context context) {
        if (sInstance == null) {
            sInstance = new LinkedME();
        }
        return sInstance;
    }

    public static LinkedME getInstance() {
        return sInstance;
    }

    /**
     * This stub only stores the flag, and no deep link is ever handled, unlike the SDK.
     */
    public void setImmediate(boolean immediate) {
        mImmediate = immediate;
    }

    public void setHandleActivity(String activityName) {
        mHandleActivity = activityName;
    }
}

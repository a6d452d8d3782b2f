/*
 * Calls the shared one-time region load ahead of the dialog.
 */
package cn.evmerix.base.region;

import android.content.Context;

/**
 * Loads the region data at app start, so the region dialog opens without reading the file.
 */
public class RegionInit {

    public static void init(Context context) {
        RegionDataHelper.load(context);
    }
}

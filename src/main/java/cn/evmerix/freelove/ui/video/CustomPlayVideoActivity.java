/*
 * Opens the video show player as this subclass, carrying the show id and an optional preview image
 * URL in the extras that the parent activity reads.
 */
package cn.evmerix.freelove.ui.video;

import android.content.Context;
import android.content.Intent;

/**
 * The video show player as the feeds open it: PlayVideoActivity for a show id, optionally with the
 * preview image shown until the video starts. Type 2 is a video show, the only type opened.
 */
public class CustomPlayVideoActivity extends PlayVideoActivity {

    public static void start(Context context, int id, int type) {
        start(context, id, type, null);
    }

    public static void start(Context context, int id, int type, String preview) {
        Intent intent = new Intent(context, CustomPlayVideoActivity.class);
        // The keys "id" and "preview" are the ones PlayVideoActivity reads in onCreate.
        intent.putExtra("id", id);
        intent.putExtra("preview", preview);
        context.startActivity(intent);
    }
}

/*
 * Handles taps on NIM SDK push notifications by starting the main screen; the payload is not read.
 */
package cn.evmerix.freelove.mixpush;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.freelove.MainActivity;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

/**
 * A tap on a pushed IM notification opens the main screen.
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the context may not be an activity, and CLEAR_TOP removes the
        // activities above an existing main screen. Returning true marks the tap as handled.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}

/*
 * Gives EditInfoActivity's profile editing its own Activity class, which callers open for a result
 * with their own request code.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.app.Activity;
import android.content.Intent;

import cn.evmerix.freelove.ui.mine.EditInfoActivity;

/**
 * The profile edit screen opened from UserActivity: EditInfoActivity under the name its caller uses.
 */
public class UserEditActivity extends EditInfoActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UserEditActivity.class), requestCode);
    }
}

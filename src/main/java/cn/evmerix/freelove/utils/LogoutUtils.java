/*
 * Logs the user out of the app and the NIM IM service, then replaces the whole task with the login
 * type chooser.
 */
package cn.evmerix.freelove.utils;

import android.app.Activity;
import android.content.Intent;

import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.ui.mine.login.ChooseLoginTypeActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class LogoutUtils {

    /**
     * Clears the stored user, leaves the IM and opens the login screen in place of the app.
     */
    public static void logOut(Activity activity, UserProfilesRepository repository) {
        repository.onDestroy();
        AccountRepository.clearUseData();
        NIMClient.getService(AuthService.class).logout();
        AccountRepository.saveIsNIMLogin(false);
        Intent intent = new Intent(activity, ChooseLoginTypeActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so back from the login screen
        // cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}

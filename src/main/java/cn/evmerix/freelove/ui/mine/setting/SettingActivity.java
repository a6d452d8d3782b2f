/*
 * Shows the settings screen, whose only action is logging out: onCreate sets the title and back
 * button, and a tap on the logout text hands this activity and a new UserProfilesRepository to
 * LogoutUtils.logOut.
 */
package cn.evmerix.freelove.ui.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.utils.LogoutUtils;

/**
 * 设置: log out.
 */
public class SettingActivity extends BaseHeadActivity {

    /**
     * Opens the screen from an Activity with a plain Intent, with no extras and no request code.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getBaseHeadView().showTitle("设置");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new repository is created on each tap, and this handler does not finish the
                // activity itself; the rest is up to LogoutUtils.
                LogoutUtils.logOut(SettingActivity.this, new UserProfilesRepository());
            }
        });
    }
}

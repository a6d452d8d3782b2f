/*
 * Decides where the app goes at launch and sets the audit-mode flag. A stored login whose profile
 * has a gender opens MainActivity after one second. A missing login, profile or gender goes
 * through LogoutUtils instead. At the same time the update-info request sets audit mode in
 * MyApplication and UiKitInit, and a failed request sets it to false. Destroying the activity
 * drops any navigation still pending on mHandler.
 */
package cn.evmerix.freelove.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.system.UpdateInfoBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.system.SystemRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.MyApplication;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.ui.mine.login.ChooseLoginTypeActivity;
import cn.evmerix.freelove.utils.LogoutUtils;

import com.netease.nim.uikit.UiKitInit;

public class SplashActivity extends AppCompatActivity {
    /**
     * Holds every delayed navigation, so onDestroy can cancel all of them at once.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splapsh);
        // The route is chosen before the update request starts, so navigation never waits for
        // audit mode to be known.
        startSplash();
        init();
    }

    private void init() {
        SystemRepository systemRepository = new SystemRepository();
        systemRepository.getUpdateInfo(new DataCallBack<UpdateInfoBean>() {
            @Override
            public void onSuccess(UpdateInfoBean bean) {
                checkAuditMode(bean.appDistribStatus);
                // The stored copy in AccountRepository is written only on success; onError sets
                // the two in-memory flags to false but leaves the stored value unchanged.
                AccountRepository.setAuditMode(bean.appDistribStatus);
                Log.d("huoqu", "获取的版本状态" + bean.appDistribStatus);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                checkAuditMode(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设置当前版本的审核模式
     */
    private void checkAuditMode(boolean auditMode) {
        MyApplication.setAuditMode(auditMode);
        UiKitInit.setIsAuditMode(auditMode);
    }

    private void startSplash() {
        if (AccountRepository.isLogin()) {
            SocialProfileBean profileBean = AccountRepository.getUserProfiles();
            if (profileBean == null) {
                logOut();
            } else {
                // A logged-in profile with no gender is logged out just like a missing profile.
                if (profileBean.getGender() == null) {
                    logOut();
                } else {
                    startMainActivity();
                }
            }
        } else {
            logOut();
        }
    }

    /**
     * Opens the login-type chooser after 1000 ms and finishes the splash.
     */
    private void startWelcome() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, ChooseLoginTypeActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        }, 1000);
    }

    private void startMainActivity() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing the splash means Back from the main screen does not return to it.
                SplashActivity.this.finish();
            }
        }, 1000);
    }

    /**
     * 退出登录
     */
    private void logOut() {
        LogoutUtils.logOut(this,new UserProfilesRepository());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable, so a screen that is already gone does not
        // start MainActivity later.
        mHandler.removeCallbacksAndMessages(null);
    }
}

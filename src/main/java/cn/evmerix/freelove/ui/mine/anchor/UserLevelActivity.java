/*
 * Shows the signed-in account's consumption level as "LV." plus the rank returned by the server,
 * fetched once when the screen opens.
 */
package cn.evmerix.freelove.ui.mine.anchor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.socialProfile.LevelAccountBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.R;

/**
 * 我的等级: the consumption level of the own account.
 */
public class UserLevelActivity extends BaseHeadActivity {
    /**
     * Serves the level request; onDestroy ends it together with the screen.
     */
    private SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserLevelActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level);
        getBaseHeadView().showTitle("我的等级");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView level = findViewById(R.id.tv_level);
        mSocialProfilesRepository.levelAccount(new DataCallBack<LevelAccountBean>() {
            @Override
            public void onSuccess(LevelAccountBean data) {
                // A null result leaves the level text as the layout set it, without showing an
                // error.
                if (data != null) {
                    // %s accepts the rank whatever its type; a rank of 3 becomes "LV.3".
                    level.setText(String.format("LV.%s", data.getConsumptionRank()));
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                // Errors show a toast only, leaving the level text unchanged.
                ToastHelper.ShowToast(errorBean.getInfo(), UserLevelActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSocialProfilesRepository.onDestroy();
    }
}

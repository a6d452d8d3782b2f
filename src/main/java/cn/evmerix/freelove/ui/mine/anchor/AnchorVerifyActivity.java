/*
 * Shows the audit status of the user's newest anchor application as one line of text, fetched once
 * when the screen opens.
 */
package cn.evmerix.freelove.ui.mine.anchor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.socialProfile.ApplyAnchorResultBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.R;

/**
 * 主播审核: the audit status of the newest anchor application.
 */
public class AnchorVerifyActivity extends BaseHeadActivity {
    /**
     * Issues the status request; onDestroy ends it together with the screen.
     */
    private SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AnchorVerifyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_verify);
        getBaseHeadView().showTitle("主播审核");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView status = findViewById(R.id.tv_status);
        // The answer is mapped to text: null means nothing has been submitted, 0 means pending, 1
        // means approved, and any other value, for example 2, counts as rejected.
        mSocialProfilesRepository.getNewApplyAnchor(new DataCallBack<ApplyAnchorResultBean>() {
            @Override
            public void onSuccess(ApplyAnchorResultBean data) {
                // Null is checked first because a missing application arrives as a successful null
                // result rather than as an error.
                if (data == null) {
                    status.setText("您还没有提交主播申请");
                } else if (data.getAuditStatus() == 0) {
                    status.setText("您的主播申请正在审核中，请耐心等待");
                } else if (data.getAuditStatus() == 1) {
                    status.setText("您的主播申请已通过审核");
                } else {
                    status.setText("您的主播申请未通过审核");
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                // On error only a toast appears, and the status line keeps whatever text the
                // layout gave it.
                ToastHelper.ShowToast(errorBean.getInfo(), AnchorVerifyActivity.this);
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

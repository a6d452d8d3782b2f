/*
 * Collects a text and sends it to the server as feedback or as a report. The three public starters
 * all go through one private start method, which puts the type, target id and header title into
 * the intent. onCreate shows the title, and the submit click reads the type and target id back
 * from the intent, checks the text and sends it.
 */
package cn.evmerix.freelove.ui.mine.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.feeback.FeedbackBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.system.SystemRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.R;

/**
 * 意见反馈 and 举报: a text sent as a FeedbackBean, type SYSTEM for feedback on the app and HOST for
 * a report on an anchor (targetId the anchor) or on an anchor's photo (targetId the photo).
 */
public class AdverseActivity extends BaseHeadActivity {
    private SystemRepository mSystemRepository = new SystemRepository();

    /**
     * App feedback has no subject, so its target id is 0.
     */
    public static void start(Activity activity) {
        start(activity, "SYSTEM", 0, "意见反馈");
    }

    public static void startForHost(Activity activity, int hostId) {
        start(activity, "HOST", hostId, "举报主播");
    }

    /**
     * Takes a Context rather than an Activity, so it can be called from wherever a Context is at
     * hand.
     */
    public static void startForPhoto(Context context, int photoId) {
        start(context, "HOST", photoId, "举报照片");
    }

    /**
     * The only place the intent is built; the keys set here must match the ones onCreate and the
     * submit click read.
     */
    private static void start(Context context, String type, int targetId, String title) {
        Intent intent = new Intent(context, AdverseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adverse);
        // The header shows the title the starter put in, so one layout serves all three uses.
        getBaseHeadView().showTitle(getIntent().getStringExtra("title"));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText content = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so an input of only spaces is rejected.
                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    ToastHelper.ShowToast("请输入内容", AdverseActivity.this);
                    return;
                }
                // The type and target id are read from the intent at submit time, and "targetId"
                // falls back to 0 when missing.
                FeedbackBean bean = new FeedbackBean();
                bean.type = getIntent().getStringExtra("type");
                bean.targetId = getIntent().getIntExtra("targetId", 0);
                bean.content = content.getText().toString().trim();
                submit(bean);
            }
        });
    }

    /**
     * Sends the bean; success thanks the user and closes the screen, while an error shows a toast
     * and leaves the typed text in place for another try.
     */
    private void submit(FeedbackBean bean) {
        showProgressDialog("提交中...");
        mSystemRepository.feedback(bean, new DataCallBack<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean data) {
                ToastHelper.ShowToast("提交成功，感谢您的反馈", AdverseActivity.this);
                finish();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), AdverseActivity.this);
            }

            @Override
            public void onComplete() {
                // Runs after either result, closing the dialog shown at the start of submit.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSystemRepository.onDestroy();
    }
}

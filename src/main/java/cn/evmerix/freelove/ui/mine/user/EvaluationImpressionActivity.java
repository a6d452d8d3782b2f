/*
 * Collects a post-call rating of another user and posts it as a comment. start passes the user
 * name and the consumed diamond count as extras. onCreate then fills the header, the cost line,
 * the rating label and the tag chips, and loads the rated user's nickname and avatar. Taps on tags
 * toggle them in mSelectedTags, and the complete button sends the star count, the joined tags and
 * the trimmed feedback through mSocialProfilesRepository. The ButterKnife unbinder and the
 * repository are both released in onDestroy.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.socialProfile.CommentBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价: after a call the user rates the anchor (stars, impression tags, text); the result is posted
 * as a comment on the anchor, which the anchor's comment list then shows.
 */
public class EvaluationImpressionActivity extends BaseHeadActivity {
    /**
     * Indexed by the star count: 0 is the prompt shown before any rating, and 1 to 5 label one
     * through five stars, so a count above 5 would fall outside the array.
     */
    private static final String[] EVALUATIONS = {"请为本次通话评分", "非常不满意", "不满意", "一般", "满意", "非常满意"};
    @BindView(R.id.selectorTagLayout)
    FlexboxLayout tagLayout;
    @BindView(com.xctd.suilian.R.id.cvAvator)
    CircleImageView mCvAvator;
    @BindView(R.id.ratingBar)
    XLHRatingBar mRatingBar;
    @BindView(R.id.tvEvaluationText)
    TextView mTvEvaluationText;
    @BindView(com.xctd.suilian.R.id.complete_btn)
    Button mCompleteBtn;
    @BindView(com.xctd.suilian.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_consume)
    TextView mTvConsume;
    @BindView(R.id.edit_feedback)
    EditText mEditFeedback;
    @BindView(R.id.test1)
    TextView mTest1;

    private Unbinder mUnbinder;
    private SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();
    /**
     * The extra passed to start; it is used both to load the profile and as the target of the
     * posted comment.
     */
    private String mUserName;
    /**
     * Holds tags in the order they were selected; a deselect removes the first equal string.
     */
    private final List<String> mSelectedTags = new ArrayList<>();

    /**
     * consume is shown as the diamond cost of the call; if the extra is missing, onCreate shows 0.
     */
    public static void start(Context context, String userName, int consume) {
        Intent intent = new Intent(context, EvaluationImpressionActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("consume", consume);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_impression);
        mUnbinder = ButterKnife.bind(this);
        getBaseHeadView().showTitle("评价");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mUserName = getIntent().getStringExtra("userName");
        // %s formats the int as a decimal number, e.g. 12 gives 本次通话消费12钻石.
        mTvConsume.setText(String.format("本次通话消费%s钻石", getIntent().getIntExtra("consume", 0)));
        mTvEvaluationText.setText(EVALUATIONS[0]);
        mRatingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                mTvEvaluationText.setText(EVALUATIONS[countSelected]);
            }
        });
        for (String tag : getResources().getStringArray(R.array.evaluation_tags)) {
            addTag(tag);
        }
        // The loaded profile only fills the name and avatar; a null bean leaves the layout's
        // defaults in place.
        mSocialProfilesRepository.getSelfInfo(mUserName, new DataCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(SocialProfileBean bean) {
                if (bean != null) {
                    mTvName.setText(bean.getNickName());
                    ImageLoaderHelper.loadImage(EvaluationImpressionActivity.this, bean.getAvatarFull(), mCvAvator, R.drawable.img_default_avatar);
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), EvaluationImpressionActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A tag is a text that a tap selects or deselects.
     */
    private void addTag(final String tag) {
        final TextView view = new TextView(this);
        view.setText(tag);
        view.setPadding(24, 12, 24, 12);
        view.setTextColor(Color.GRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state drives both the colour and the list, so a second tap
                // undoes the first.
                view.setSelected(!view.isSelected());
                view.setTextColor(view.isSelected() ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
                if (view.isSelected()) {
                    mSelectedTags.add(tag);
                } else {
                    mSelectedTags.remove(tag);
                }
            }
        });
        // Chips are appended in the order of the evaluation_tags array and wrap inside the
        // FlexboxLayout.
        tagLayout.addView(view);
    }

    @OnClick(com.xctd.suilian.R.id.complete_btn)
    public void onClick(View v) {
        // A rating is required, but tags and text may be empty, so with no tag chosen the tags
        // argument is the empty string.
        if (mRatingBar.getCountSelected() == 0) {
            ToastHelper.ShowToast("请选择评分", this);
            return;
        }
        showProgressDialog("提交中...");
        // Selected tags are joined with commas in the order they were tapped, e.g. tapping A then
        // B sends A,B.
        mSocialProfilesRepository.postComment(mUserName, mRatingBar.getCountSelected(), TextUtils.join(",", mSelectedTags),
                mEditFeedback.getText().toString().trim(), new DataCallBack<CommentBean>() {
            @Override
            public void onSuccess(CommentBean bean) {
                ToastHelper.ShowToast("评价成功", EvaluationImpressionActivity.this);
                // The screen closes only on success; on an error it stays open with the entries
                // kept, so the user can submit again.
                finish();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), EvaluationImpressionActivity.this);
            }

            @Override
            public void onComplete() {
                // The progress dialog shown before the request is hidden here, not in onSuccess or
                // in onError.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSocialProfilesRepository.onDestroy();
        mUnbinder.unbind();
    }
}

/*
 * An Android screen where the signed-in user edits their own social profile. It loads the cached
 * profile from AccountRepository into the views, lets pickers and dialogs change the values, then
 * validates them on submit and sends them to SocialProfilesRepository as a PostSocialProfileBean.
 * A newly picked avatar is uploaded through the bound OssUploadsService, and a successful upload
 * posts the profile a second time with the uploaded path. A successful update saves the profile
 * locally, pushes the avatar and nickname to NIM and posts an EventBus event. One post bean lives
 * for the whole screen and collects values from several places between posts.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.region.RegionDataHelper;
import cn.evmerix.base.region.RegionSelectDialog;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.socialProfile.PostSocialProfileBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.event.UserInfoLoadSuccessEvent;
import cn.evmerix.freelove.event.UserProfileInfoLoadSuccessEvent;
import cn.evmerix.freelove.helper.ImageLoaderHelper;
import cn.evmerix.freelove.helper.UserEditHelper;
import cn.evmerix.freelove.photo.PhotoPickerHelper;
import cn.evmerix.freelove.view.numberPickDialog.NumberPickDialog;
import cn.evmerix.libOss.oss.OssUploadBean;
import cn.evmerix.libOss.oss.OssUploadType;
import cn.evmerix.libOss.oss.OssUploadsService;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RegionSelectDialog.Listener so that the origin region picker reports back through
 * onSelect.
 */
public class WomenEditActivity extends BaseHeadActivity implements RegionSelectDialog.Listener {
    /**
     * Values for mEditType: showItem shows the weight, constellation and vocation rows for
     * EDIT_ANCHOR and the income and emotional-state rows for any other value.
     */
    public static final int EDIT_ANCHOR = 111;
    public static final int EDIT_USER = 112;
    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    private static final int CHOOSE_PHOTO = 100;
    /**
     * Request code passed to startUpload and checked in the upload listener, so that only this
     * upload sets the avatar and reposts the profile.
     */
    private static final int UPLOAD_AVATAR = 486;
    /**
     * One request body reused for every post from this screen: the income and emotion dialogs
     * write to it directly, upDateUserInfo fills the rest, and upload success sets the avatar, so
     * values carry over from one post to the next.
     */
    private PostSocialProfileBean mPostUserProfilePostBean = new PostSocialProfileBean();
    private SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();
    private RegionDataHelper mRegionDataHelper;
    /**
     * Profile cached by AccountRepository when the screen is created; it supplies the initial
     * values and picker defaults, and its avatar URL is compared with mAvatar to detect a new
     * photo.
     */
    private SocialProfileBean mUserProfileBean;
    /**
     * Label compared with the gender text view; matching it gives gender code 1 and any other text
     * gives 2.
     */
    private String mMan = "男";
    private int mEditType = EDIT_ANCHOR;
    /**
     * Null until the service connection reports the bound service.
     */
    private OssUploadsService mOssUploadsService;
    /**
     * Null means unset, and upDateUserInfo will not submit while age, height or weight is null;
     * each is filled from the profile or its picker.
     */
    private Integer age;
    private Integer height;
    private Integer weight;
    private String constellation;
    private String vocation;
    /**
     * Null until a region is chosen, in which case the region dialog is opened with area 0.
     */
    private Integer fromAreaId;
    /**
     * Either the profile's full avatar URL or the local path of a compressed picked photo; a value
     * different from the profile URL means a new upload is needed.
     */
    private String mAvatar;
    /**
     * Set only by onSelect, as "province-city"; it stays null if no region is chosen before
     * submit.
     */
    private String mLocation;
    /**
     * Label arrays loaded in onCreate; the stored income and emotion levels are used directly as
     * indexes into them.
     */
    private String[] emotions;
    private String[] incomes;
    /**
     * Selected indexes, changed on every tap in the single-choice dialogs even before confirm, so
     * a dialog reopens on the last item tapped.
     */
    private int currentIncomeLevel;
    private int currentEmotion;
    /**
     * Origin ids, seeded from the profile, replaced by onSelect, and both sent on submit and
     * passed back into the region dialog.
     */
    private int fromProvinceId;
    private int fromCityId;
    @BindView(R.id.avatar_img)
    CircleImageView mAvatarImg;
    @BindView(R.id.img8)
    ImageView mImg8;
    @BindView(com.xctd.suilian.R.id.text1)
    TextView mText1;
    @BindView(R.id.tvNameTip)
    TextView mTvNameTip;
    @BindView(R.id.ep_niceName)
    EditText mEpNiceName;
    @BindView(R.id.img9)
    ImageView mImg9;
    @BindView(R.id.tex1)
    TextView mTex1;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.img3)
    ImageView mImg3;
    @BindView(R.id.tex2)
    TextView mTex2;
    @BindView(R.id.id)
    TextView mId;
    @BindView(R.id.text6)
    TextView mText6;
    @BindView(R.id.ivImg4)
    ImageView mIvImg4;
    @BindView(R.id.tvAgeTip)
    TextView mTvAgeTip;
    @BindView(com.xctd.suilian.R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.img4)
    ImageView mImg4;
    @BindView(R.id.ivImg5)
    ImageView mIvImg5;
    @BindView(R.id.tvHeightTip)
    TextView mTvHeightTip;
    @BindView(com.xctd.suilian.R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tvGenderTip)
    TextView mTvGenderTip;
    @BindView(R.id.tv_submit)
    TextView mTvSub;
    @BindView(R.id.tex5)
    TextView mTex5;
    @BindView(R.id.ep_signTip)
    EditText mEpSignTip;
    @BindView(R.id.tvSignTip)
    TextView mTvSignTip;
    @BindView(R.id.tex6)
    TextView mTex6;
    @BindView(R.id.ivImg1)
    ImageView mIvImg1;
    @BindView(R.id.vocation)
    TextView mVocation;
    @BindView(com.xctd.suilian.R.id.tv_vocation)
    TextView mTvVocation;
    @BindView(com.xctd.suilian.R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.constellation)
    TextView mConstellation;
    @BindView(R.id.city)
    TextView mCity;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.rl_constellation)
    RelativeLayout mRlConstellation;
    @BindView(R.id.rl_vocation)
    RelativeLayout mRlVocation;
    @BindView(R.id.rl_height)
    RelativeLayout mRlHeight;
    @BindView(R.id.rl_weight)
    RelativeLayout mRlWeight;
    @BindView(com.xctd.suilian.R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.rl_age)
    RelativeLayout mRlAge;
    @BindView(R.id.ivImg7)
    ImageView mIvImg7;
    @BindView(R.id.ivImg8)
    ImageView mIvImg8;
    @BindView(com.xctd.suilian.R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.emotional_state)
    TextView mEmotionalState;
    @BindView(R.id.tv_emotional_state)
    TextView mTvEmotionalState;
    @BindView(R.id.rl_from)
    RelativeLayout mRlFrom;
    @BindView(R.id.rl_income)
    RelativeLayout mRlIncome;
    @BindView(R.id.rl_emotional_state)
    RelativeLayout mRlEmotionalState;
    @BindView(R.id.rl_id)
    RelativeLayout mRlId;
    private boolean isFinish;
    private int mProvinceId = 1;
    private UserRepository mUserRepository;

    /**
     * Puts the edit type into the intent under the key editType and starts this screen.
     */
    public static void start(Context context, int editType) {
        Intent intent = new Intent(context, WomenEditActivity.class);
        intent.putExtra("editType", editType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_women_edit);
        ButterKnife.bind(this);
        incomes = getResources().getStringArray(R.array.tab_income);
        emotions = getResources().getStringArray(R.array.tab_emotion);
        // Lets onUpdate refresh the screen; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        mEditType = EDIT_ANCHOR;
        constellations = getResources().getStringArray(R.array.tab_constellation);
        vocations = getResources().getStringArray(R.array.tab_occupation);
        showItem();
        mUserProfileBean = AccountRepository.getUserProfiles();
        mRegionDataHelper = new RegionDataHelper(this);
        mUserRepository = new UserRepository();
        // Binds the upload service early so that it is usually connected by the time the user
        // submits.
        initService();
        initHead();
        initInfo();
        initListener();
    }

    private void initListener() {
    }

    /**
     * Gets the service from its binder on connect and attaches one upload listener; the listener
     * wraps its UI work in runOnUiThread so it works whichever thread the service calls it on.
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mOssUploadsService = ((OssUploadsService.MyBinder) service).getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                @Override
                public void onSuccess(final int index, final OssUploadBean ossUploadBean, final int requestCode) {
                    Log.d("tag", "index:" + index + "\n" + GsonUtil.objectToJson(ossUploadBean));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the avatar upload changes the profile: the OSS path goes onto
                            // the shared post bean, and the bean, still holding the fields from
                            // the last submit, is posted again.
                            if (requestCode == UPLOAD_AVATAR) {
                                ToastHelper.ShowToast("图片上传成功", WomenEditActivity.this);
                                mPostUserProfilePostBean.setAvatar(ossUploadBean.ossPath);
                                toChangeUserInfo(mPostUserProfilePostBean);
                            }
                        }
                    });
                }

                @Override
                public void onFail(int index, String errorInfo, int requestCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any upload failure only shows a toast; the profile post already sent
                            // keeps whatever avatar it carried.
                            ToastHelper.ShowToast("上传失败", WomenEditActivity.this);
                        }
                    });
                }

                @Override
                public void onFinal(List<OssUploadBean> data, int requestCode) {
                    Log.d("tag", GsonUtil.objectToJson(data));
                }

                @Override
                public void onProgress(int index, float progress, int requestCode) {
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            dismissProgressDialog();
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds it.
     */
    private void initService() {
        bindService(new Intent(this, OssUploadsService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private void initHead() {
        // The header back button reports RESULT_OK before closing, the same as the hardware back
        // key in onKeyDown.
        getBaseHeadView().showBackButton(R.drawable.ic_arrow_left_return_brack, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();

            }
        });

        getBaseHeadView().changeTitleTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        getBaseHeadView().setTitleBold();
        getBaseHeadView().setHeadTextSize(13.0F);
        getBaseHeadView().changeTitleRightTextColor(ContextCompat.getColor(this, R.color.color_black_333333));
        // Both edit types show the same title.
        if (mEditType == EDIT_USER) {
            getBaseHeadView().showTitle("完善资料");
        } else {
            getBaseHeadView().showTitle("完善资料");
        }

        getBaseHeadView().getHeadBackButton().setVisibility(View.VISIBLE);
    }


    /**
     * Checks run in a fixed order, and the first one that fails shows a toast and returns without
     * posting anything. For example, if the avatar and nickname are set but age is null, only the
     * age toast appears and the later fields are not checked. Text fields are rejected when empty
     * or still showing the 未设置 placeholder.
     */
    private void upDateUserInfo() {
        String nickname = mEpNiceName.getText().toString();
        String intro = mEpSignTip.getText().toString();
        String constellationText = mTvConstellation.getText().toString();
        String city = mTvCity.getText().toString();
        String gender = mSex.getText().toString();
        if (TextUtils.isEmpty(mAvatar)) {
            ToastHelper.ShowToast("请设置您的头像", this);
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.ShowToast("请输入您的昵称", this);
            return;
        }
        if (age == null) {
            ToastHelper.ShowToast("请输入您的年龄", this);
            return;
        }
        // The city is checked from the label text, which onSelect or the profile fills, not from
        // mLocation.
        if (city == null || city.equals("未设置")) {
            ToastHelper.ShowToast("请填写您所在的城市", this);
            return;
        }
        if (vocation == null || vocation.equals("未设置")) {
            ToastHelper.ShowToast("请填写您的职业", this);
            return;
        }
        if (height == null) {
            ToastHelper.ShowToast("请填写您的身高", this);
            return;
        }
        if (weight == null) {
            ToastHelper.ShowToast("请填写您的体重", this);
            return;
        }
        // Constellation is read from its label, which the constellation dialog and initInfo both
        // set.
        if (constellationText == null || constellationText.equals("未设置")) {
            ToastHelper.ShowToast("请填写您的星座", this);
            return;
        }
        if (TextUtils.isEmpty(intro)) {
            ToastHelper.ShowToast("请输入您的个性签名", this);
            return;
        }
        // Example: a label of 男 sends gender 1, and 女 or any other text sends 2.
        if (mMan.equals(gender)) {
            mPostUserProfilePostBean.setGender(1);
        } else {
            mPostUserProfilePostBean.setGender(2);
        }
        mPostUserProfilePostBean.setNickName(nickname);
        mPostUserProfilePostBean.setIntro(intro);
        mPostUserProfilePostBean.setAge(age);
        mPostUserProfilePostBean.setHeight(height);
        mPostUserProfilePostBean.setWeight(weight);
        mPostUserProfilePostBean.setHoroscope(constellationText);
        mPostUserProfilePostBean.setProfessional(vocation);
        // These ids come from the profile unless onSelect has replaced them.
        mPostUserProfilePostBean.setFromProvinceId(fromProvinceId);
        mPostUserProfilePostBean.setFromCityId(fromCityId);
        mPostUserProfilePostBean.setLocation(mLocation);
        // mAvatar is already known to be non-empty at this point. Only a newly picked photo is
        // uploaded. The upload is asynchronous, and its success posts the profile a second time
        // with the uploaded avatar path.
        if (!TextUtils.isEmpty(mAvatar) && !mAvatar.equals(mUserProfileBean.getAvatarFull())) {
            mOssUploadsService.startUpload(String.valueOf(mUserProfileBean.getId()), new String[]{mAvatar}, OssUploadType.IMAGE, UPLOAD_AVATAR);
        }
        // Posts at once without waiting for the upload; the bean's avatar is only ever set by an
        // earlier upload success.
        toChangeUserInfo(mPostUserProfilePostBean);
        finish();
    }


    /**
     * Copies the cached profile into the fields and views, and does nothing when no profile is
     * cached. Because onUpdate reruns it, a refresh overwrites unsaved edits in both the views and
     * the age, height, weight and vocation fields.
     */
    private void initInfo() {
        if (mUserProfileBean != null) {
            ImageLoaderHelper.loadImage(this, mUserProfileBean.getAvatarFull(), mAvatarImg, R.drawable.img_default_avatar);
            mAvatar = mUserProfileBean.getAvatarFull();
            mEpNiceName.setText(mUserProfileBean.getNickName());
            mSex.setText(mUserProfileBean.getGender() == 1 ? "男" : "女");
            mId.setText((String.format("%s", mUserProfileBean.getId())));
            age = mUserProfileBean.getAge();
            height = mUserProfileBean.getHeight();
            weight = mUserProfileBean.getWeight();
            // Example: age 25 shows as 25岁, and a null age shows the 未设置 placeholder.
            mTvAge.setText(age == null ? "未设置" : String.format("%s岁", age));
            mTvHeight.setText(height == null ? "未设置" : String.format("%scm", height));
            mTvWeight.setText(weight == null ? "未设置" : String.format("%skg", weight));
            vocation = mUserProfileBean.getProfessional();
            // Removes the placeholder so that an unset intro appears as an empty edit box instead
            // of the placeholder text.
            mEpSignTip.setText("" + mUserProfileBean.getIntro().replace("未设置", ""));
            mTvConstellation.setText(mUserProfileBean.getHoroscope());
            mTvVocation.setText(mUserProfileBean.getProfessional());
            mTvCity.setText(mUserProfileBean.getLocation());
            fromProvinceId = mUserProfileBean.getFromProvinceId();
            fromCityId = mUserProfileBean.getFromCityId();
            if (mUserProfileBean.getIncomeLevel() != null) {
                currentIncomeLevel = mUserProfileBean.getIncomeLevel();
                // The stored level is an index into the income labels, so level 0 shows the first
                // entry of the income array.
                String income = incomes[currentIncomeLevel];
                mTvIncome.setText(income == null ? "未设置" : income);
            } else {
                mTvIncome.setText("未设置");
            }
            if (mUserProfileBean.getEmotionalState() != null) {
                currentEmotion = mUserProfileBean.getEmotionalState();
                // The emotional state is indexed into the emotion labels in the same way as the
                // income level.
                String emotion = emotions[currentEmotion];
                mTvEmotionalState.setText(emotion == null ? "未设置" : emotion);
            } else {
                mTvEmotionalState.setText("未设置");
            }
        }
    }

    /**
     * Switches between the two row sets by mEditType; weight, constellation and vocation are shown
     * together, and income and emotional state are shown when they are hidden.
     */
    private void showItem() {
        if (mEditType == EDIT_ANCHOR) {
            mRlWeight.setVisibility(View.VISIBLE);
            mRlConstellation.setVisibility(View.VISIBLE);
            mRlVocation.setVisibility(View.VISIBLE);
            mRlIncome.setVisibility(View.GONE);
            mRlEmotionalState.setVisibility(View.GONE);
        } else {
            mRlWeight.setVisibility(View.GONE);
            mRlConstellation.setVisibility(View.GONE);
            mRlVocation.setVisibility(View.GONE);
            mRlIncome.setVisibility(View.VISIBLE);
            mRlEmotionalState.setVisibility(View.VISIBLE);
        }


    }


    @OnClick({R.id.avatar_img, R.id.rl_age, R.id.rl_height, R.id.tv_submit, R.id.rl_weight, R.id.rl_vocation, R.id.rl_constellation, R.id.rl_income, R.id.rl_emotional_state, R.id.rl_from, R.id.rl_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                isFinish = true;
                upDateUserInfo();
                break;
            case R.id.rl_age:
                // Age picker, range 18 to 50, defaulting to the profile age or to 20; it changes
                // only the field and label, and the post bean copies them on submit.
                new NumberPickDialog(this)
                        .setTitle("设置年龄")
                        .setMinValue(18)
                        .setMaxValue(50)
                        .setDefaultValue(mUserProfileBean.getAge() == null ? 20 : mUserProfileBean.getAge())
                        .setListener(new NumberPickDialog.Listener() {
                            @Override
                            public void onPick(int number) {
                                age = number;
                                mTvAge.setText(String.format("%s岁", number));
                            }
                        })
                        .show();
                break;
            case R.id.rl_constellation:
                // Sets the constellation label, which is what upDateUserInfo reads on submit.
                UserEditHelper.showSingleNumberPickChooseDialog(this, constellations, 1, "设置星座", new UserEditHelper.SingleItemDialogListener() {
                    @Override
                    public void select(int index, String title) {
                        mTvConstellation.setText(title);
                        constellation = title;
                    }
                });
                break;
            case R.id.avatar_img:
                // Opens the picker for a single image; the result arrives in onActivityResult
                // under CHOOSE_PHOTO.
                PhotoPickerHelper.chooseMedia(this, CHOOSE_PHOTO, 1
                        , PhotoPickerHelper.Mode.SINGLE_IMG);
                break;
            case R.id.rl_vocation:
                UserEditHelper.showSingleNumberPickChooseDialog(this, vocations, 1, "设置职业", new UserEditHelper.SingleItemDialogListener() {
                    @Override
                    public void select(int index, String title) {
                        vocation = title;
                        mTvVocation.setText(title);
                    }
                });
                break;
            case R.id.rl_height:
                // Height picker, range 140 to 200 cm, defaulting to the profile height or to 170.
                new NumberPickDialog(this)
                        .setTitle("设置身高")
                        .setMinValue(140)
                        .setMaxValue(200)
                        .setDefaultValue(mUserProfileBean.getHeight() == null ? 170 : mUserProfileBean.getHeight())
                        .setListener(new NumberPickDialog.Listener() {
                            @Override
                            public void onPick(int number) {
                                height = number;
                                mTvHeight.setText(String.format("%scm", number));
                            }
                        })
                        .show();
                break;
            case R.id.rl_weight:
                // Weight picker, range 40 to 120 kg, defaulting to the profile weight or to 50.
                new NumberPickDialog(this)
                        .setTitle("设置体重")
                        .setMinValue(40)
                        .setMaxValue(120)
                        .setDefaultValue(mUserProfileBean.getWeight() == null ?50 : mUserProfileBean.getWeight())
                        .setListener(new NumberPickDialog.Listener() {
                            @Override
                            public void onPick(int number) {
                                weight = number;
                                mTvWeight.setText(String.format("%skg", number));
                            }
                        })
                        .show();
                break;
            case R.id.rl_income:
                showIncomeLevelDialog();
                break;
            case R.id.rl_emotional_state:
                showEmotionDialog();
                break;
            case R.id.rl_from:
                // Opens the region dialog on the current origin, with area 0 if none has been
                // chosen; the choice comes back through onSelect.
                RegionSelectDialog.build2(fromProvinceId, fromCityId, fromAreaId == null ? 0 : fromAreaId)
                        .setListener(this)
                        .show(getSupportFragmentManager(),
                                RegionSelectDialog.class.getSimpleName());
                break;
            case R.id.rl_id:
                break;
        }
    }

    String[] constellations;
    String[] vocations;

    /**
     * Only the confirm button writes the label and the post bean, so income is sent only after a
     * confirm on this screen. Cancel leaves the label as it was, but currentIncomeLevel keeps the
     * last tapped index.
     */
    private void showIncomeLevelDialog() {//设置dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("收入");
        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentIncomeLevel = which;
            }
        };
        builder.setSingleChoiceItems(incomes, currentIncomeLevel, ocl).setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String income = incomes[currentIncomeLevel];
                        mTvIncome.setText(income);
                        mPostUserProfilePostBean.setIncomeLevel(currentIncomeLevel);
                    }
                }).setNegativeButton(
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Works like the income dialog: taps move currentEmotion, and only confirm updates the label
     * and the emotional state on the post bean.
     */
    private void showEmotionDialog() {//设置dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("感情状态");
        DialogInterface.OnClickListener ocl = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentEmotion = which;
            }
        };
        builder.setSingleChoiceItems(emotions, currentEmotion, ocl).setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String emotion = emotions[currentEmotion];
                        mTvEmotionalState.setText(emotion);
                        mPostUserProfilePostBean.setEmotionalState(currentEmotion);
                    }
                }).setNegativeButton(
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create();
        builder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PHOTO && data != null) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null) {
                String[] compressPath = PhotoPickerHelper.getCompressImg(this, medias);
                Log.i("Compress after: ", compressPath[0]);
                mAvatarImg.setImageURI(Uri.parse(compressPath[0]));
                mAvatar = compressPath[0];
            }

        }
    }

    @Override
    public void onSelect(int provinceId, int cityId, int areaId, String provinceName, String cityName, String areaName) {
        fromProvinceId = provinceId;
        fromCityId = cityId;
        fromAreaId = areaId;
        mTvCity.setText(String.format("%s-%s", provinceName, cityName));
        mLocation = provinceName + "-" + cityName;
    }

    /**
     * Sends the bean through the repository. On success it updates NIM, replaces the cached
     * profile and posts an event; on error it shows the server's message; either way it then
     * dismisses the progress dialog.
     */
    public void toChangeUserInfo(PostSocialProfileBean postBean) {
        mSocialProfilesRepository.upDateSelfInfo(postBean, new DataCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(SocialProfileBean data) {
                updateNIMInfo(data);
                AccountRepository.saveUserProfiles(data);
                // This screen subscribes to UserInfoLoadSuccessEvent, a different type, so this
                // post does not rerun initInfo here.
                EventBus.getDefault().post(new UserProfileInfoLoadSuccessEvent());
                ToastHelper.ShowToast("已更新", WomenEditActivity.this);

            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                ToastHelper.ShowToast(apiErrorBean.getInfo(), WomenEditActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Copies only a non-empty avatar URL and nickname into the NIM update, so the field count
     * logged on success is 0 to 2; for example, with both set it logs count=2.
     */
    private void updateNIMInfo(SocialProfileBean userBean) {
        if (userBean == null) {
            LogUtil.i("", "userBean is null");
            return;
        }

        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        if (!TextUtils.isEmpty(userBean.getAvatarFull())) {
            fields.put(UserInfoFieldEnum.AVATAR, userBean.getAvatarFull());
        }
        if (!TextUtils.isEmpty(userBean.getNickName())) {
            fields.put(UserInfoFieldEnum.Name, userBean.getNickName());
        }

        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS) {
                    LogUtil.i("", "update userInfo success, update fields count=" + fields.size());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UserInfoLoadSuccessEvent event) {
        initInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserRepository != null) {
            mUserRepository.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        unbindService(connection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key, matching the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Lets the user edit their social profile. It loads the cached profile into the form, takes
 * changes to each field through pickers and dialogs, and posts the collected values through the
 * profile repository. Picked avatar, cover and album images are compressed and handed to a bound
 * upload service. That service's callbacks then write the uploaded path into the shared post bean
 * and resend it, or post the album photos and reload the album strip. With fromType 2 the save
 * button works as a "next" step: every field must be filled, and then the real-name verification
 * screen opens.
 */
package cn.evmerix.freelove.ui.mine;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.region.RegionSelectDialog;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.socialProfile.PostSocialProfileBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.video.PhotosBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.bean.video.postBean.PostShowPhotoBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.LiveShowRepository;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.protocol.ProtocolRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.event.UserProfileInfoLoadSuccessEvent;
import cn.evmerix.freelove.helper.ImageLoaderHelper;
import cn.evmerix.freelove.helper.UserEditHelper;
import cn.evmerix.freelove.photo.PhotoPickerHelper;
import cn.evmerix.freelove.ui.anchorWorkstation.PreViewAlbumActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.RealNameAuthenticationActivity;
import cn.evmerix.freelove.view.numberPickDialog.NumberPickDialog;
import cn.evmerix.libOss.oss.OssUploadBean;
import cn.evmerix.libOss.oss.OssUploadType;
import cn.evmerix.libOss.oss.OssUploadsService;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements RegionSelectDialog.Listener so that the region dialog opened from the location row
 * reports its choice back through onSelect.
 */
public class EditInfoActivity extends BaseHeadActivity implements RegionSelectDialog.Listener {
    /**
     * Read from the intent extra "fromType" and defaults to 1. The value 2 swaps the save button
     * image and makes checkFull a gate both for saving and for leaving the screen.
     */
    private Integer fromType;
    /**
     * Request codes for the single-image avatar and cover picks; onActivityResult routes on them.
     */
    private static final int CHOOSE_PHOTO = 100;
    private static final int CHOOSE_PAGE = 101;
    @BindView(R.id.tv_persion_label)
    TextView tv_persion_label;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_job)
    TextView tv_job;
    @BindView(com.xctd.suilian.R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.cv_head)
    CircleImageView cv_head;
    @BindView(R.id.cv_page)
    CircleImageView cv_page;
    @BindView(R.id.btn_save)
    ImageView btn_save;
    @BindView(R.id.tv_motion)
    TextView tv_motion;
    @BindView(R.id.tv_find)
    TextView tv_find;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_intro)
    EditText et_intro;
    @BindView(com.xctd.suilian.R.id.tv_location)
    TextView tv_location;
    /**
     * The list from the latest firstLoad. deletePhoto indexes into it with the position that the
     * preview screen returns, so its order must match the adapter's.
     */
    private List<VideoShowBean> albumList;
    @BindView(R.id.recycler_view)
    RecyclerView albumRecycler;
    /**
     * Assigned only in onServiceConnected, so every startUpload call depends on the bind started
     * in initService having completed.
     */
    private OssUploadsService mOssUploadsService;

    /**
     * Cached profile from AccountRepository. It seeds the form and supplies the default height and
     * the user id for uploads.
     */
    private SocialProfileBean mUserProfileBean;
    /**
     * A single instance for the activity's lifetime. Saves and upload callbacks both write into it
     * and send the whole bean, so an avatar or cover path set after an upload is carried along by
     * every later save.
     */
    private PostSocialProfileBean mPostUserProfilePostBean;
    private SocialProfilesRepository mSocialProfilesRepository;
    private ProtocolRepository mRepository = new ProtocolRepository();
    /**
     * Form state that initInfo seeds and the pickers overwrite. upDateUserInfo copies it into the
     * post bean, and checkFull treats null as unset.
     */
    private String mLocation;
    private String job;
    /**
     * Epoch milliseconds as a decimal string, both when loaded from the profile and when picked;
     * initInfo parses it with Long.parseLong.
     */
    private String birthday;
    private String constellation;
    private Integer height;
    /**
     * Index into emotions, not the label text. The index is what gets sent as the emotional state,
     * and 0 is a valid choice.
     */
    private Integer currentEmotion;
    /**
     * Index into findCollection, sent as the target type. Like currentEmotion, null means never
     * chosen.
     */
    private Integer find;
    /**
     * Holds either the full URL from the profile or, after a pick, the local compressed file path.
     * Either one satisfies checkFull.
     */
    private String headUrl;
    private String pageUrl;
    /**
     * Region ids. The region dialog reopens at them, and the province and city ids are sent on
     * save. fromAreaId is nullable and is passed to the dialog as 0 when it is null.
     */
    private int fromProvinceId;
    private int fromCityId;
    private Integer fromAreaId;
    NewAlbumsAdapter mNewAlbumsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        ButterKnife.bind(this);
        // An intent without the extra behaves like the plain edit mode, value 1.
        fromType = getIntent().getIntExtra("fromType", 1);
        // Only starts the bind. The service reference arrives later, in onServiceConnected.
        initService();
        getBaseHeadView().showTitle("编辑资料");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before initInfo, which indexes emotions and findCollection with stored values.
        constellations = getResources().getStringArray(R.array.tab_constellation);
        emotions = getResources().getStringArray(R.array.tab_emotions);
        vocations = getResources().getStringArray(R.array.tab_occupation);
        findCollection = getResources().getStringArray(R.array.tab_findcollection);
        mUserProfileBean = AccountRepository.getUserProfiles();
        // A fresh post bean, so the avatar and cover paths start out unset and are filled only by
        // the upload callbacks.
        mPostUserProfilePostBean = new PostSocialProfileBean();
        mSocialProfilesRepository = new SocialProfilesRepository();

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecycler.setLayoutManager(layoutmanager);
        mNewAlbumsAdapter = new NewAlbumsAdapter(this);
        albumRecycler.setAdapter(mNewAlbumsAdapter);
        albumRecycler.addItemDecoration(new SpacingDecoration(8, 0, true));
        // Mode 2 shows the next-step button image; every other mode shows the save image.
        if (fromType == 2) {
            btn_save.setBackgroundResource(R.drawable.info_btn_next);
        } else {
            btn_save.setBackgroundResource(R.drawable.info_btn_save);
        }

        // initInfo fills the form from the cached profile. firstLoad then fetches the album strip
        // from the server.
        initInfo();
        firstLoad();

    }


    /**
     * One handler for every editable row. Each picker callback writes both the backing field and
     * its label, so the two stay in step.
     */
    @OnClick({R.id.rl_head, R.id.rl_page, R.id.rl_location,
            R.id.rl_motion, R.id.rl_find, R.id.btn_save,
            R.id.rl_birthday, R.id.rl_height, R.id.rl_job, R.id.rl_star, R.id.btn_pic_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pic_add: {
                // The multi-image result comes back with request code UPLOAD_IMAGE.
                // onActivityResult reuses that same code for the upload, and onFinal recognises
                // the batch by it.
                PhotoPickerHelper.chooseMedia(
                        this,
                        UPLOAD_IMAGE,
                        false,
                        PhotoPickerHelper.Mode.MULTI_IMG
                );

            }
            break;
            case R.id.btn_save:
                // Both the save and the opening of verification wait on checkFull. Because
                // checkFull has already passed, upDateUserInfo finishes this activity before the
                // verification screen is started.
                if (fromType == 2) {
                    if (checkFull()) {
                        upDateUserInfo();
                       RealNameAuthenticationActivity.Companion.start(Objects.requireNonNull(this), REQUESTCODE_VERIFY_REALNAME);
                    }
                } else {
                    // In every other mode the save goes through with whatever fields are set, and
                    // no completeness check runs first.
                    upDateUserInfo();
                }

                break;
            case R.id.rl_head:
                // Single-image pick for the avatar. The result arrives in onActivityResult under
                // CHOOSE_PHOTO.
                PhotoPickerHelper.chooseMedia(
                        this,
                        CHOOSE_PHOTO,
                        1,

                        PhotoPickerHelper.Mode.SINGLE_IMG
                );

                break;
            case R.id.rl_page:
                PhotoPickerHelper.chooseMedia(
                        this,
                        CHOOSE_PAGE,
                        1,
                        PhotoPickerHelper.Mode.SINGLE_IMG
                );
                break;
            case R.id.rl_location:
                // Opens at the stored province and city ids, so the dialog shows the current
                // choice.
                RegionSelectDialog.build2(fromProvinceId, fromCityId, fromAreaId != null ? fromAreaId : 0)
                        .setListener(this)
                        .show(getSupportFragmentManager(), RegionSelectDialog.class.getSimpleName());
                break;
            case R.id.rl_birthday:
                showDatePickerDialog();
                break;
            case R.id.rl_height:
                // The range is 140 to 200. The start value comes from the cached profile, or 170
                // when it has no height, and not from a height picked earlier in this screen.
                new NumberPickDialog(this)
                        .setTitle("设置身高")
                        .setMinValue(140)
                        .setMaxValue(200)
                        .setDefaultValue(mUserProfileBean.getHeight() == null ? 170 : mUserProfileBean.getHeight())
                        .setListener(new NumberPickDialog.Listener() {
                            @Override
                            public void onPick(int value) {
                                height = value;
                                // For example, 175 renders as "175cm".
                                tv_height.setText(String.format("%scm", value));
                            }
                        })
                        .show();
                break;
            case R.id.rl_job:
                UserEditHelper.showSingleNumberPickChooseDialog(this, vocations, 1,
                        "选择职业",
                        new UserEditHelper.SingleItemDialogListener() {
                            @Override
                            public void select(int value, String item) {
                                // The job is stored as the chosen item's text, unlike emotion and
                                // find, which keep the index.
                                job = item;
                                tv_job.setText(item);
                            }
                        });

                break;
            case R.id.rl_star:

                UserEditHelper.showSingleNumberPickChooseDialog(this, constellations, 1,
                        "选择星座",
                        new UserEditHelper.SingleItemDialogListener() {
                            @Override
                            public void select(int value, String item) {
                                tv_star.setText(item);
                                constellation = item;
                            }
                        });
                break;
            case R.id.rl_motion:

                // Stores the picked index, then reads the label back from emotions by that index.
                UserEditHelper.showSingleNumberPickChooseDialog(this, emotions, 1,
                        "感情状况",
                        new UserEditHelper.SingleItemDialogListener() {
                            @Override
                            public void select(int value, String item) {
                                currentEmotion = value;
                                tv_motion.setText(emotions[currentEmotion]);
                            }
                        });
                break;
            case R.id.rl_find:
                // Same pattern as the emotion row: the index goes to find and the label comes from
                // findCollection.
                UserEditHelper.showSingleNumberPickChooseDialog(this, findCollection, 1,
                        "我想寻找",
                        new UserEditHelper.SingleItemDialogListener() {
                            @Override
                            public void select(int value, String item) {
                                find = value;
                                tv_find.setText(findCollection[find]);
                            }
                        });
                break;
        }
    }

    @Override
    public void onSelect(int fromProvinceId, int fromCityId, int areaId, String fromProvincrName, String fromCityName, String fromAreaName) {
        this.fromProvinceId = fromProvinceId;
        this.fromCityId = fromCityId;
        this.fromAreaId = areaId;
        tv_location.setText(String.format("%s-%s", fromProvincrName, fromCityName));
        mLocation = fromProvincrName + "-" + fromCityName;
    }


    /**
     * Checks run in a fixed order and stop at the first missing field, so only one toast shows per
     * tap. The text "未设置" counts as unset for location, job and constellation.
     */
    private boolean checkFull() {
        //判断头像是否选择
        if (TextUtils.isEmpty(headUrl)) {
            ToastHelper.ShowToast("请设置您的头像", this);
            return false;
        }
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastHelper.ShowToast("请输入您的昵称", this);
            return false;
        }
        if (TextUtils.isEmpty(pageUrl)) {
            ToastHelper.ShowToast("请设置您的封面自拍", this);
            return false;
        }
        if (TextUtils.isEmpty(et_intro.getText().toString())) {
            ToastHelper.ShowToast("请输入您的个性签名", this);
            return false;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastHelper.ShowToast("请输入您的生日", this);
            return false;
        }
        // Height, currentEmotion and find are Integer objects, so null is the only unset state;
        // any picked or loaded number passes.
        if (height == null) {
            ToastHelper.ShowToast("请填写您的身高", this);
            return false;
        }
        if (mLocation == null || mLocation.equals("未设置")) {
            ToastHelper.ShowToast("请填写您常住地", this);
            return false;
        }
        if (job == null || job.equals("未设置")) {
            ToastHelper.ShowToast("请选择您的职业", this);
            return false;
        }

        if (constellation == null || constellation.equals("未设置")) {
            ToastHelper.ShowToast("请填写您的星座", this);
            return false;
        }
        if (currentEmotion == null) {
            ToastHelper.ShowToast("请选择您的感情状况", this);
            return false;
        }
        if (find == null) {
            ToastHelper.ShowToast("请输入您的寻找对象", this);
            return false;
        }
        return true;
    }

    /**
     * Copies every form field into the shared post bean and sends it. The avatar and cover are not
     * set here; only the upload callbacks set them.
     */
    private void upDateUserInfo() {
        String name = et_name.getText().toString();
        String intro = et_intro.getText().toString();

        mPostUserProfilePostBean.setNickName(name);
        mPostUserProfilePostBean.setIntro(intro);
        mPostUserProfilePostBean.setBirthday(birthday);
        mPostUserProfilePostBean.setHeight(height);
        mPostUserProfilePostBean.setLocation(mLocation);
        mPostUserProfilePostBean.setProfessional(job);
        mPostUserProfilePostBean.setHoroscope(constellation);
        mPostUserProfilePostBean.setEmotionalState(currentEmotion);
        mPostUserProfilePostBean.setTargetType(find);
        mPostUserProfilePostBean.setFromProvinceId(fromProvinceId);
        mPostUserProfilePostBean.setFromCityId(fromCityId);
        // Only starts the request. The activity may finish before the success or error toast runs
        // in the callback.
        toChangeUserInfo(mPostUserProfilePostBean);

        // Mode 1 always closes after sending. Other modes close only when checkFull passes;
        // otherwise the screen stays open and checkFull's toast names the first missing field.
        if (fromType == 1) {
            finish();
        } else {
            if (checkFull()) {
                 finish();
            }
        }
    }


    /**
     * Sends the bean through the profile repository. On success it mirrors the name and avatar to
     * the NIM user info, caches the returned profile, and posts UserProfileInfoLoadSuccessEvent so
     * listeners can reload. The progress dialog is dismissed on completion, whatever the outcome.
     */
    public void toChangeUserInfo(PostSocialProfileBean socialProfileBean) {
        mSocialProfilesRepository.upDateSelfInfo(socialProfileBean, new DataCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(SocialProfileBean bean) {
                updateNIMInfo(bean);
                AccountRepository.saveUserProfiles(bean);
                EventBus.getDefault().post(new UserProfileInfoLoadSuccessEvent());
                ToastHelper.ShowToast("已保存", EditInfoActivity.this);
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), EditInfoActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Builds a map holding only the non-empty avatar and name from the server's reply. The log
     * reports how many were sent: 2 when both are present, 0 when neither is.
     */
    private void updateNIMInfo(SocialProfileBean bean) {
        if (bean != null) {
            Map<UserInfoFieldEnum, Object> userInfo = new HashMap<>();
            if (!TextUtils.isEmpty(bean.getAvatarFull()))
                userInfo.put(UserInfoFieldEnum.AVATAR, bean.getAvatarFull());
            if (!TextUtils.isEmpty(bean.getNickName()))
                userInfo.put(UserInfoFieldEnum.Name, bean.getNickName());
            NIMClient.getService(UserService.class).updateUserInfo(userInfo).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    if (code == ResponseCode.RES_SUCCESS) {
                        LogUtil.i("", "update userInfo success, update fields count=" + userInfo.size());
                    }
                }
            });
        } else {
            LogUtil.i("", "userBean is null");
        }
    }

    /**
     * Label arrays loaded in onCreate. Stored emotion and find values are used as indexes into
     * them.
     */
    String[] constellations;
    private String[] emotions;
    String[] vocations;
    String[] findCollection;

    private void initInfo() {
        if (mUserProfileBean != null) {
            // Both images load from the profile URLs, with the default avatar drawable as the
            // placeholder.
            ImageLoaderHelper.loadImage(this, mUserProfileBean.getAvatarFull(), cv_head, R.drawable.img_default_avatar);
            ImageLoaderHelper.loadImage(this, mUserProfileBean.getBgImageFull(), cv_page, R.drawable.img_default_avatar);
            headUrl = mUserProfileBean.getAvatarFull();
            pageUrl = mUserProfileBean.getBgImageFull();
            // Each image view stays hidden until it has a URL; onActivityResult makes it visible
            // after a pick.
            if (TextUtils.isEmpty(headUrl)) {
                cv_head.setVisibility(View.GONE);
            } else {
                cv_head.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(pageUrl)) {
                cv_page.setVisibility(View.GONE);
            } else {
                cv_page.setVisibility(View.VISIBLE);
            }
            et_name.setText(mUserProfileBean.getNickName());
            et_intro.setText(mUserProfileBean.getIntro());
            birthday = mUserProfileBean.getBirthday();
            // Any failure here is swallowed and the birthday label is left as it was, for example
            // a null or non-numeric birthday making parseLong throw. The birthday field itself
            // still keeps the loaded string.
            try {
                tv_birthday.setText(sdf.format(Long.parseLong(birthday)));
            } catch (Exception e) {

            }
            height = mUserProfileBean.getHeight();
            if (height != null) {
                tv_height.setText(String.format("%scm", height));
            }
            // Location is set even when empty, unlike job and constellation, whose labels change
            // only for non-empty values.
            mLocation = mUserProfileBean.getLocation();
            tv_location.setText(mUserProfileBean.getLocation());
            job = mUserProfileBean.getProfessional();
            if (!TextUtils.isEmpty(job)) {
                tv_job.setText(job);
            }
            constellation = mUserProfileBean.getHoroscope();
            if (!TextUtils.isEmpty(constellation)) {
                tv_star.setText(constellation);
            }
            fromProvinceId = mUserProfileBean.getFromProvinceId();
            fromCityId = mUserProfileBean.getFromCityId();
            // The stored emotional state is used directly as an array index, so it has to fall
            // within the bounds of emotions.
            if (mUserProfileBean.getEmotionalState() != null) {
                currentEmotion = mUserProfileBean.getEmotionalState();
                String mEmotion = emotions[currentEmotion];
                if (!TextUtils.isEmpty(mEmotion)) {
                    tv_motion.setText(mEmotion);
                }
            }
            if (mUserProfileBean.getTargetType() != null) {
                find = mUserProfileBean.getTargetType();
                String mFind = findCollection[find];
                if (!TextUtils.isEmpty(mFind)) {
                    tv_find.setText(mFind);
                }
            }
        }
    }

    /**
     * Shared by the dialog's start date and its result, so it holds the last date picked on this
     * screen.
     */
    private Calendar mCalender = Calendar.getInstance();
    /**
     * Formats birthdays as year-month-day in the device's default locale and time zone, both for
     * loaded and for picked values.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


    /**
     * With no birthday the dialog opens on today's month and day, twenty years back. Otherwise it
     * opens at whatever mCalender holds: the date last picked here, or the moment mCalender was
     * created.
     */
    private void showDatePickerDialog() {
        int year;
        int month;
        int day;
        if (TextUtils.isEmpty(birthday)) {
            mCalender.setTime(new Date(System.currentTimeMillis()));
            year = mCalender.get(Calendar.YEAR) - 20;
            month = mCalender.get(Calendar.MONTH);
            day = mCalender.get(Calendar.DATE);
        } else {
            year = mCalender.get(Calendar.YEAR);
            month = mCalender.get(Calendar.MONTH);
            day = mCalender.get(Calendar.DATE);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, the same as Calendar.set. The time of day is
                // kept from mCalender, so the stored milliseconds include it.
                mCalender.set(year, month, dayOfMonth);
                birthday = mCalender.getTime().getTime() + "";
                tv_birthday.setText(sdf.format(mCalender.getTime().getTime()));
            }
        }, year, month, day);
        datePickerDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an intent are ignored entirely.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PHOTO:
                    //返回的是一个ArrayList<BaseMedia>，默认实现是ImageMedia（如果是视频就是VideoMedia） ，前提是传递的是Boxing.SINGLE_IMG_MODE或者Boxing.MULTI_IMG_MODE。
                    if (data != null) {
                        // The picker's result arrives as a list of BaseMedia entries.
                        final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                        if (medias != null) {
                            // Compresses the picked media and returns local paths. Only the first
                            // one is used, because this pick allows one image.
                            String paths[] = PhotoPickerHelper.getCompressImg(
                                    this,
                                    medias
                            );

                            // headUrl now points to the local file, so checkFull passes even
                            // before the upload finishes.
                            headUrl = paths[0];
                            Log.i("Compress after: ", headUrl);
                            ImageLoaderHelper.loadImage(this, headUrl, cv_head, R.drawable.em_default_avatar);
                            cv_head.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(headUrl)) {
                                // The upload is keyed by the cached profile id. It completes in
                                // onSuccess with UPLOAD_AVATAR, which sets the avatar path on the
                                // post bean and resends it.
                                mOssUploadsService.startUpload(
                                        String.valueOf(mUserProfileBean.getId()),
                                        new String[]{headUrl},
                                        OssUploadType.IMAGE,
                                        UPLOAD_AVATAR);
                            }
                        }
                    }

                    break;
                case CHOOSE_PAGE:
                    //返回的是一个ArrayList<BaseMedia>，默认实现是ImageMedia（如果是视频就是VideoMedia） ，前提是传递的是Boxing.SINGLE_IMG_MODE或者Boxing.MULTI_IMG_MODE。
                    if (data != null) {
                        final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                        if (medias != null) {
                            String paths[] = PhotoPickerHelper.getCompressImg(
                                    this,
                                    medias
                            );
                            pageUrl = paths[0];
                            Log.i("Compress after: ", pageUrl);
                            ImageLoaderHelper.loadImage(this, pageUrl, cv_page, R.drawable.em_default_avatar);
                            cv_page.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(pageUrl)) {
                                // Mirrors the avatar case. UPLOAD_PAGE routes the finished upload
                                // to setBgImage.
                                mOssUploadsService.startUpload(
                                        String.valueOf(mUserProfileBean.getId()),
                                        new String[]{pageUrl},
                                        OssUploadType.IMAGE,
                                        UPLOAD_PAGE);
                            }
                        }
                    }
                    break;
                // Returned by the album preview. A missing extra yields -1, which deletePhoto
                // ignores.
                case REQUEST_DELETE:
                    Log.d("deletealbum", "1111111111");
                    int index = data.getIntExtra("removeIndex", -1);
                    deletePhoto(index);
                    break;
                case UPLOAD_IMAGE:
                    final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    if (medias != null) {
                        // Every compressed path is kept in mUrls and uploaded as one batch under
                        // UPLOAD_IMAGE.
                        mUrls = PhotoPickerHelper.getCompressImg(
                                this,
                                medias
                        );
                        mOssUploadsService.startUpload(
                                AccountRepository.getUserProfiles().id + "",
                                mUrls,
                                OssUploadType.IMAGE,
                                UPLOAD_IMAGE);

                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * UPLOAD_IMAGE serves both as the album pick's request code and as its upload code.
     * UPLOAD_AVATAR and UPLOAD_PAGE only tell single-image upload callbacks apart.
     */
    private final static int UPLOAD_IMAGE = 11;
    private final static int UPLOAD_AVATAR = 486;
    private final static int UPLOAD_PAGE = 487;
    private final static int REQUEST_DELETE = 110;
    /**
     * Passed when starting the verification screen. Its result falls to the default branch of
     * onActivityResult.
     */
    private int REQUESTCODE_VERIFY_REALNAME = 119;
    /**
     * The upload paths from the latest album batch, rebuilt in onFinal and read by upDatePhoto.
     */
    private ArrayList<String> imgUrl = new ArrayList<>();

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. onDestroy unbinds it with the
     * same connection.
     */
    private void initService() {

        Intent intent = new Intent(this, OssUploadsService.class);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbindService(connection);
    }

    /**
     * Connects this activity to the upload service and installs its listener. Each callback hops
     * onto the UI thread before touching views or the post bean.
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            OssUploadsService.MyBinder binder = (OssUploadsService.MyBinder) service;
            mOssUploadsService = binder.getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                @Override
                public void onSuccess(int index, OssUploadBean bean, int requestCode) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A finished avatar or cover upload writes the uploaded path into the
                            // shared bean and sends the entire bean again, carrying any values
                            // copied at the last save.
                            if (requestCode == UPLOAD_AVATAR) {
                                mPostUserProfilePostBean.setAvatar(bean.ossPath);
                                toChangeUserInfo(mPostUserProfilePostBean);
                            } else if (requestCode == UPLOAD_PAGE) {
                                mPostUserProfilePostBean.setBgImage(bean.ossPath);
                                toChangeUserInfo(mPostUserProfilePostBean);
                            }
                        }
                    });
                }

                @Override
                public void onFail(int index, String message, int requestCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.ShowToast("上传失败", EditInfoActivity.this);
                        }
                    });
                }

                @Override
                public void onProgress(int index, float percent, int requestCode) {

                }

                @Override
                public void onFinal(List<OssUploadBean> bean, int requestCode) {

                    Log.d("tag", GsonUtil.objectToJson(bean));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (requestCode == UPLOAD_IMAGE) {
                                dismissProgressDialog();
                                imgUrl.clear();
                                for (OssUploadBean pictureNeedUploadBean : bean) {
                                    imgUrl.add(pictureNeedUploadBean.ossPath);
                                }
                                upDatePhoto();
                            }
                        }
                    });

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dismisses any progress dialog still showing when the service connection drops.
            dismissProgressDialog();

        }
    };
    private LiveShowRepository mLiveShowRepository = new LiveShowRepository();
    private String[] mUrls = null;

    /**
     * Does nothing when the last batch produced no paths. Otherwise it wraps each path in a
     * PhotosBean, posts them all in one request, and reloads the album on success.
     */
    private void upDatePhoto() {
        if (imgUrl.size() == 0) return;
        PostShowPhotoBean postBean = new PostShowPhotoBean();
        ArrayList<PhotosBean> beanList = new ArrayList<>();
        for (int i = 0; i < imgUrl.size(); i++) {
            PhotosBean photosBean = new PhotosBean();
            photosBean.setPhoto(imgUrl.get(i));
            beanList.add(photosBean);
        }
        postBean.setPhotos(beanList);
        mLiveShowRepository.postShowPhotos(postBean, new DataCallBack<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean bean) {
                Log.d("editinfo", "图片已上传");
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), EditInfoActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Full photo URLs in the same order as the adapter's list, handed to the preview screen.
     */
    private ArrayList<String> albumUrls = new ArrayList<>();

    private void firstLoad() {
        // Called at start, after an album upload and after a delete, so the strip always shows the
        // server's current list.
        mLiveShowRepository.getSelfShowPhotoList(0, 9, new DataListCallBack<VideoShowBean>() {
            @Override
            public void onSuccess(ListData<VideoShowBean> data) {
                // A null result hides the album row. A non-null list shows it again and refills
                // albumUrls and the adapter together so their positions match.
                if (data == null || data.getList() == null) {
                    albumRecycler.setVisibility(View.GONE);
                } else {
                    albumRecycler.setVisibility(View.VISIBLE);
                    albumUrls.clear();
                    albumList = data.getList();
                    for (VideoShowBean bean : data.getList()) {
                        albumUrls.add(bean.photoFull);
                    }
                    mNewAlbumsAdapter.setDataList(data.getList());
                    mNewAlbumsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast("" + errorBean.getInfo(), EditInfoActivity.this);
            }
        });

    }

    /**
     * Shows the album photos in the horizontal strip. Tapping one opens the preview at that
     * position, using REQUEST_DELETE so that the preview can return an index to remove.
     */
    public class NewAlbumsAdapter extends RecyclerView.Adapter<NewAlbumsAdapter.ViewHolder> {

        private Context mContext;
        private List<VideoShowBean> dataList;

        public NewAlbumsAdapter(Context context) {
            this.mContext = context;
        }

        public void setDataList(List<VideoShowBean> dataList) {
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public NewAlbumsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.edit_info_album, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull NewAlbumsAdapter.ViewHolder holder, final int position) {
            // setListener installs an empty click listener. The listener set right after replaces
            // it, so the preview opener is what takes effect.
            holder.setData(dataList.get(position), position);
            holder.setListener(dataList.get(position), position);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes albumUrls together with the adapter position. The two lists are
                    // filled in the same order, so the position picks the same photo.
                    PreViewAlbumActivity.Companion.start(EditInfoActivity.this, REQUEST_DELETE, albumUrls, position, 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 before the first successful load, while dataList is still null.
            if (dataList != null) {
                return dataList.size();
            }
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv;

            public ViewHolder(View view) {
                super(view);
                iv = (ImageView) view.findViewById(com.xctd.suilian.R.id.img);
            }

            public void setData(VideoShowBean albumBean, int position) {
                ImageLoaderHelper.loadCircleImage(EditInfoActivity.this, albumBean.photoFull, iv, R.drawable.pho_default_dynamic, 16);

            }

            public void setListener(VideoShowBean albumBean, int position) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }

    /**
     * Ignores -1, a missing list and an out-of-range index. It deletes by the id of the albumList
     * entry at the index returned from the preview, then reloads the album after a successful
     * delete.
     */
    private void deletePhoto(int index) {
        if (index == -1 || albumList == null || albumList.size() <= index) return;
        mLiveShowRepository.deleteShowPhoto(albumList.get(index).id, new DataCallBack<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean bean) {
                firstLoad();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), EditInfoActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

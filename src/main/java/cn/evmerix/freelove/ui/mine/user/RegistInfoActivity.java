/*
 * Collects the profile fields a new account must fill in (avatar, nickname, age and home region)
 * and submits them. Clicks on the avatar, age and city views open a photo picker, an 18 to 50
 * number dialog or a region dialog, and each one writes its choice into a field. The submit click
 * checks those fields, copies them into one shared PostSocialProfileBean, starts an avatar upload
 * through the upload service bound in onCreate, posts the profile at once and moves on to
 * MainActivity. When the service reports a successful avatar upload, the uploaded path is added to
 * the same bean and the profile is posted again. Each successful post updates the NIM user info
 * and the cached account profile, then broadcasts UserProfileInfoLoadSuccessEvent.
 */
package cn.evmerix.freelove.ui.mine.user;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.region.RegionSelectDialog;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.socialProfile.PostSocialProfileBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.event.UserProfileInfoLoadSuccessEvent;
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

public class RegistInfoActivity extends BaseHeadActivity implements RegionSelectDialog.Listener {

    /**
     * Request code passed to the upload service and checked in its success callback, so only
     * avatar uploads trigger the second profile post.
     */
    private static final int UPLOAD_AVATAR = 0x1e6;
    @BindView(R.id.avatar_img)
    CircleImageView mAvatarImg;
    @BindView(R.id.ep_niceName)
    EditText mEpNiceName;

    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(com.xctd.suilian.R.id.tv_age)
    TextView tv_age;


    /**
     * One request bean is shared by the submit path and the upload success callback, so the second
     * post carries the nickname, age and region set at submit plus the uploaded avatar path.
     */
    private PostSocialProfileBean mPostUserProfilePostBean = new PostSocialProfileBean();

    /**
     * Assigned only in onServiceConnected and stays null until the bound service connects.
     */
    private OssUploadsService mOssUploadsService;

    private SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();

    /**
     * Profile cached by AccountRepository, read at creation; its age seeds the age dialog and its
     * id is passed with the upload.
     */
    private SocialProfileBean mUserProfileBean;
    /**
     * Local path of the compressed picked image; submit is refused while it is empty.
     */
    private String mAvatar;

    /**
     * Region ids from the last RegionSelectDialog pick. They start at 0 and are handed back to the
     * dialog, so it reopens on the previous choice.
     */
    private int fromProvinceId;
    private int fromCityId;
    /**
     * Stays null until the first region pick; the dialog is then given 0 in its place.
     */
    private Integer fromAreaId;

    /**
     * Province-city text sent as the location; a province named A and a city named B give "A-B".
     */
    private String mLocation;

    /**
     * Stays null until the age dialog reports a pick, and submit requires it.
     */
    private Integer age;

    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    public static final int SELECT_PHOTO = 0x123;

    private static final int CHOOSE_PHOTO = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rigister_info);
        ButterKnife.bind(this);

        getBaseHeadView().showTitle("编辑资料");

        // Read before any click can happen, because the age dialog and the upload both use this
        // profile.
        mUserProfileBean = AccountRepository.getUserProfiles();

        // Binds the upload service so that mOssUploadsService and its listener are ready before
        // submit.
        initService();

    }

    /**
     * Called back by RegionSelectDialog. It keeps the ids for the next opening and writes the
     * province-city text to tv_city, which is what the submit check reads.
     */
    @Override
    public void onSelect(int fromProvinceId, int fromCityId, int fromAreaId, String provinceName, String cityName, String areaName) {
        this.fromProvinceId = fromProvinceId;
        this.fromCityId = fromCityId;
        this.fromAreaId = fromAreaId;
        tv_city.setText(String.format("%s-%s", provinceName, cityName));
        mLocation = provinceName + "-" + cityName;
    }

    @OnClick({R.id.avatar_img, com.xctd.suilian.R.id.tv_age, R.id.tv_city, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_img:
                // Asks for a single item; the result comes back in onActivityResult under
                // SELECT_PHOTO.
                PhotoPickerHelper.chooseMedia(this, SELECT_PHOTO, 1, PhotoPickerHelper.Mode.MULTI_IMG);
                break;
            case com.xctd.suilian.R.id.tv_age:
                // Limits the age to 18 to 50 and starts at the stored age, or at 20 when none is
                // stored. The pick sets age and shows it as the number followed by 岁, e.g. 25
                // shows 25岁.
                new NumberPickDialog(RegistInfoActivity.this)
                        .setTitle("设置年龄")
                        .setMinValue(18)
                        .setMaxValue(50)
                        .setDefaultValue(mUserProfileBean.getAge() == null ?
                                20 : mUserProfileBean.getAge())
                        .setListener(new NumberPickDialog.Listener() {
                            @Override
                            public void onPick(int number) {
                                age = number;
                                tv_age.setText(String.format("%s岁", number));
                            }
                        }).show();
                break;
            case R.id.tv_city:
                // A null area id from before the first pick is passed as 0.
                RegionSelectDialog.build2(fromProvinceId, fromCityId, fromAreaId == null ? 0 : fromAreaId)
                        .setListener(this).show(getSupportFragmentManager(), RegionSelectDialog.class.getSimpleName());
                break;
            case R.id.tv_submit:
                upDateUserInfo();
                break;
        }
    }


    /**
     * Checks avatar, nickname, age and city in that order and stops with a toast at the first
     * missing one. The city counts as missing while tv_city still shows the placeholder 未设置.
     */
    private void upDateUserInfo() {

        String nickName = mEpNiceName.getText().toString();

        String location = tv_city.getText().toString();

        if (TextUtils.isEmpty(mAvatar)) {
            ToastHelper.ShowToast("请设置您的头像", this);
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            ToastHelper.ShowToast("请输入您的昵称", this);
            return;
        }

        if (age == null) {
            ToastHelper.ShowToast("请输入您的年龄", this);
            return;
        }

        if (location == null) {
            ToastHelper.ShowToast("请填写您所在的城市", this);
            return;
        } else if (location.equals("未设置")) {
            ToastHelper.ShowToast("请填写您所在的城市", this);
            return;
        }

        // Only the province and city ids go into the bean; the area id is not sent.
        mPostUserProfilePostBean.setNickName(nickName);
        mPostUserProfilePostBean.setAge(age);
        mPostUserProfilePostBean.setFromProvinceId(fromProvinceId);
        mPostUserProfilePostBean.setFromCityId(fromCityId);
        mPostUserProfilePostBean.setLocation(mLocation);
        // The upload runs in the bound service, keyed by the profile id, with the single avatar
        // path. Its outcome reaches the listener set in onServiceConnected.
        if (!TextUtils.isEmpty(mAvatar)) {
            mOssUploadsService.startUpload(String.valueOf(mUserProfileBean.getId()),
                    new String[]{mAvatar},
                    OssUploadType.IMAGE, UPLOAD_AVATAR);
        }
        // Posts the profile at once without waiting for the upload; the avatar is added by a later
        // post from the upload callback.
        toChangeUserInfo(mPostUserProfilePostBean);
        startActivity(new Intent(RegistInfoActivity.this, MainActivity.class));
        finish();

    }


    /**
     * Posts the bean through SocialProfilesRepository. On success the returned profile is pushed
     * to NIM, saved with AccountRepository and announced with UserProfileInfoLoadSuccessEvent,
     * which makes subscribers such as UserActivity reload. On error the server's message is shown,
     * and onComplete hides the progress dialog.
     */
    public void toChangeUserInfo(PostSocialProfileBean postUserProfilePostBean) {
        mSocialProfilesRepository.upDateSelfInfo(postUserProfilePostBean, new DataCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(SocialProfileBean socialProfileBean) {
                updateNIMInfo(socialProfileBean);
                AccountRepository.saveUserProfiles(socialProfileBean);

                EventBus.getDefault().post(new UserProfileInfoLoadSuccessEvent());

                ToastHelper.ShowToast("已更新", RegistInfoActivity.this);

            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), RegistInfoActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 根据头像URL和名称更新个人信息
     */
    private void updateNIMInfo(SocialProfileBean userBean) {
        // Only a non-empty avatar URL and nickname are put in the map, so an empty value never
        // overwrites NIM's copy. On success the callback logs the number of fields sent, from 0 to
        // 2.
        if (userBean != null) {
            Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
            if (!TextUtils.isEmpty(userBean.getAvatarFull()))
                fields.put(UserInfoFieldEnum.AVATAR, userBean.getAvatarFull());
            if (!TextUtils.isEmpty(userBean.getNickName()))
                fields.put(UserInfoFieldEnum.Name, userBean.getNickName());

            NIMClient.getService(UserService.class).updateUserInfo(fields)
                    .setCallback(new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            if (code == ResponseCode.RES_SUCCESS) {
                                LogUtil.i("", "update userInfo success, update fields count=" + fields.size());
                            }
                        }
                    });
        } else {
            LogUtil.i("", "userBean is null");
        }
    }

    /**
     * Bound in initService and unbound in onDestroy. On connect it takes the service from the
     * binder and installs the upload listener.
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mOssUploadsService = ((OssUploadsService.MyBinder) service).getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                @Override
                public void onSuccess(int index, OssUploadBean response, int requestCode) {
                    Log.d("tag", "index:" + index + "\n" + GsonUtil.objectToJson(response));
                    // Upload callbacks switch to the UI thread before they show toasts or touch
                    // the shared bean.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (requestCode == UPLOAD_AVATAR) {
                                ToastHelper.ShowToast("图片上传成功", RegistInfoActivity.this);
                                // Adds the uploaded OSS path to the bean and posts the whole
                                // profile again.
                                mPostUserProfilePostBean.setAvatar(response.ossPath);
                                toChangeUserInfo(mPostUserProfilePostBean);
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int index, float progress, int requestCode) {

                }

                @Override
                public void onFail(int index, String msg, int requestCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.ShowToast("上传失败", RegistInfoActivity.this);
                        }
                    });
                }

                @Override
                public void onFinal(List<OssUploadBean> responseList, int requestCode) {
                    Log.d("tag", GsonUtil.objectToJson(responseList));
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            dismissProgressDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only SELECT_PHOTO results are read; a null intent or null media list leaves mAvatar
        // unchanged.
        if (requestCode == SELECT_PHOTO) {
            if (data != null) {
                ArrayList<BaseMedia> medias =
                        Boxing.getResult(data);
                if (medias != null) {
                    // Makes compressed copies and uses only the first, since the picker was asked
                    // for one item.
                    String[] images = PhotoPickerHelper.getCompressImg(this, medias);
                    Log.i("Compress after: ", images[0]);
                    mAvatarImg.setImageURI(Uri.parse(images[0]));
                    mAvatar = images[0];
                }
            }
        }
    }


    private void initService() {
        //绑定上传服务
        Intent intent = new Intent(this, OssUploadsService.class);
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        unbindService(connection);
    }
}

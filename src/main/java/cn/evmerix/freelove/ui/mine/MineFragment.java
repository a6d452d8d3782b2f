/*
 * Shows the signed-in user's own profile page: name, avatar, age and gender badge, ID, follow and
 * follower counts, VIP state, wallet balance, level and a do-not-disturb switch, plus entry rows
 * that open other screens. All header display is drawn from the profile cached in
 * AccountRepository. onResume fetches a fresh profile from the server, saves it, and posts
 * UserProfileInfoLoadSuccessEvent, which this same fragment receives on the main thread and
 * answers by re-running initUserInfo. The ButterKnife bindings and the EventBus registration are
 * made in onCreateView and released in onDestroyView, and every callback that writes to views
 * depends on that window. Several rows are hidden whenever the application reports audit mode.
 */
package cn.evmerix.freelove.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.socialProfile.ApplyAnchorResultBean;
import cn.evmerix.data.data.bean.socialProfile.LevelAccountBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.system.SystemRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.MyApplication;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.dialog.BuyVipDialog;
import cn.evmerix.freelove.event.FollowEvent;
import cn.evmerix.freelove.event.QueryAccountSuccessEven;
import cn.evmerix.freelove.event.UserInfoLoadSuccessEvent;
import cn.evmerix.freelove.event.UserProfileInfoLoadSuccessEvent;
import cn.evmerix.freelove.helper.ImageLoaderHelper;
import cn.evmerix.freelove.service.UserProfileInfoLoadIntentService;
import cn.evmerix.freelove.ui.BuyVipActivity;
import cn.evmerix.freelove.ui.EditAlbumActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.AnchorWorkstationActivity;
import cn.evmerix.freelove.ui.anchorWorkstation.FreeSettingActivity;
import cn.evmerix.freelove.ui.mine.anchor.AnchorVerifyActivity;
import cn.evmerix.freelove.ui.mine.anchor.UserLevelActivity;
import cn.evmerix.freelove.ui.mine.commission.ShareAndEarnActivity;
import cn.evmerix.freelove.ui.mine.setting.AdverseActivity;
import cn.evmerix.freelove.ui.mine.setting.SettingActivity;
import cn.evmerix.freelove.ui.mine.user.BalanceActivity;
import cn.evmerix.freelove.ui.mine.user.UserActivity;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseHeadFragment {
    //修改用户信息的请求code
    private static final int EDIT_USER = 62;
    @BindView(com.xctd.suilian.R.id.cvAvator)
    ImageView userAvator;
    @BindView(R.id.tvUserName)
    TextView userName;
    @BindView(R.id.tvUserId)
    TextView userId;
    @BindView(R.id.tvId)
    TextView tvId;

    /**
     * Created at construction and released in onDestroyView together with the other repositories.
     */
    private SystemRepository mSystemRepository = new SystemRepository();

    @BindView(R.id.ll_album)
    OptionViewImpl llAlbum;

    @BindView(R.id.ll_balance)
    OptionViewImpl myWallet;
    @BindView(R.id.ovUserLevel)
    OptionViewImpl ovUserLevel;
    @BindView(R.id.ovShare)
    OptionViewImpl ovShare;
    @BindView(R.id.opFreeSetting)
    OptionViewImpl opFreeSetting;
    @BindView(R.id.ovWorkBench)
    OptionViewImpl opWorkBench;
    @BindView(R.id.layout_f_f)
    LinearLayout layoutFF;
    @BindView(R.id.tv_Focus)
    TextView mFocusNum;
    @BindView(R.id.tv_Fans)
    TextView mFansNum;
    @BindView(R.id.tv_follow_label_tips)
    TextView tv_follows_me;
    @BindView(R.id.ll_info)
    OptionViewImpl ll_info;
    /**
     * Created in onViewCreated rather than at declaration, which is why onDestroyView checks it
     * for null before releasing it.
     */
    private UserRepository mUserRepository;
    @BindView(R.id.iv_vip_status)
    ImageView iv_vip_status;
    @BindView(R.id.iv_charge_vip_btn)
    ImageView iv_charge_vip_btn;
    @BindView(R.id.rl_follower)
    RelativeLayout rl_follower;
    @BindView(R.id.rl_following)
    RelativeLayout rl_following;
    @BindView(R.id.love_avatar)
    CircleImageView love_avatar;
    @BindView(R.id.look_avatar)
    CircleImageView look_avatar;
    @BindView(R.id.itemMineTopView)
    RelativeLayout mItemMineTopView;

    @BindView(R.id.trouble_mode)
    RelativeLayout mTroubleMode;
    @BindView(R.id.tbSettingBtn)
    Switch mTroubleModeBtn;

    /**
     * Two separate instances: mHostRepository serves only the anchor application request, while
     * mSocialProfilesRepository serves the profile, level, follow list and do-not-disturb calls;
     * both are released in onDestroyView.
     */
    private SocialProfilesRepository mHostRepository = new SocialProfilesRepository();
    private SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();
    /**
     * Last profile read from AccountRepository by initUserInfo. It stays null until a profile has
     * been cached, and in that case the header is left untouched, the follow previews are skipped,
     * and the gated click handlers show a toast instead.
     */
    private SocialProfileBean mUserProfileBean;
    Unbinder unbinder;
    private int REQUESTCODE_VERIFY_REALNAME = 119;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_mine, container, false));
        // Views are bound before the EventBus registration, so any event delivered afterwards
        // finds the bound fields already set when initUserInfo writes to them.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initHead();

        //字体颜色设置
        SpannableString spText = new SpannableString(mFocusNum.getText().toString());
        // Colors the follow-count text from index 2 to its end, leaving the first two characters
        // in their default color. The layout's initial text must be at least two characters long,
        // or setSpan throws IndexOutOfBoundsException.
        spText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black1)), 2, spText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFocusNum.setText(spText);

        // Fixed hint text shown on the right side of the album row.
        llAlbum.setRightText("去上传照片");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the profile on every resume. The success path posts an event that this
        // fragment handles itself, so the header is redrawn without an explicit call here.
        updateUserInfo();
    }

    private void initHead() {
        getBaseHeadView().showTitle("我的");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the profile loading service each time the page becomes visible to the user, in
        // addition to the refresh done in onResume.
        if (isVisibleToUser) {
            UserProfileInfoLoadIntentService.start(getActivity());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onViewCreated runs after onCreateView, so all bound views exist at this point.
        mUserRepository = new UserRepository();
        initHead();
        // initUserInfo must run before getFollowList, because getFollowList reads mUserProfileBean
        // and returns early while it is null.
        initUserInfo();
        initListener();
        getFollowList();
    }

    public void updateUserInfo() {
        mSocialProfilesRepository.getMySelfInfo(new DataCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(SocialProfileBean data) {
                // The fresh profile is cached first, so the handler of the event posted next reads
                // the new data from AccountRepository.
                AccountRepository.saveUserProfiles(data);
                EventBus.getDefault().post(new UserProfileInfoLoadSuccessEvent());
            }

            @Override
            public void onError(ApiErrorBean error) {
                // Shows the server's error message; on failure the cached profile and the header
                // stay as they were.
                ToastHelper.ShowToast(error.getInfo(), getContext());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private void initUserInfo() {
        // Reads only the cache, not the network. With no cached profile, none of the views below
        // are touched.
        mUserProfileBean = AccountRepository.getUserProfiles();
        if (mUserProfileBean != null) {
            userName.setText(mUserProfileBean.getNickName());
            ImageLoaderHelper.loadImage(getActivity(), mUserProfileBean.getAvatarFull(), userAvator, R.drawable.pho_mine_head_portrait_default);
            Integer age = mUserProfileBean.getAge();
            // For example, a null age shows "未设置", while an age of 25 shows "25岁".
            userId.setText(age == null ? "未设置" : String.format("%s岁", age));
            // For example, an id of 1001 is shown as "ID:1001".
            tvId.setText(String.format("ID:%s", mUserProfileBean.id));

            // Host status decides only the labels of the work bench row; whether the row is
            // visible is decided later in showAnchor and checkAuditMode.
            if (mUserProfileBean.isHostStatus()) {
                opWorkBench.setLeftText("主播工具");
                opWorkBench.setRightText("主播工作相关");

            } else {
                opWorkBench.setLeftText("申请主播");
                opWorkBench.setRightText("");
            }
            // Integer.valueOf(1).equals avoids unboxing, so a null gender does not throw and falls
            // into the second branch with its styling; only a gender of exactly 1 gets the first
            // style.
            if (Integer.valueOf(1).equals(mUserProfileBean.getGender())) {
                Drawable drawable = getResources().getDrawable(R.drawable.mine_sex_boy);
                // setCompoundDrawables draws a drawable at its set bounds, so without setBounds
                // the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                userId.setCompoundDrawables(drawable, null, null, null);
                userId.setBackgroundResource(R.drawable.mine_age_boy_bg);
                userId.setTextColor(Color.parseColor("#9AC1FF"));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.mine_sex_girl);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                userId.setCompoundDrawables(drawable, null, null, null);
                userId.setBackgroundResource(R.drawable.mine_age_bg);
                userId.setTextColor(Color.parseColor("#ffff9292"));
            }
            // The balance is written only when an account is cached; MoneyHelper formats the
            // available amount and the unit text is appended to it.
            if (AccountRepository.getAccountBean() != null)
                myWallet.setRightText(String.format("%s钻石", MoneyHelper.format(AccountRepository.getAccountBean().getBaseAvailable())));
            // The first initUserInfo runs before initListener, so this initial setChecked sends no
            // request. On later refreshes the listener is attached, and CompoundButton calls it
            // only when the state actually changes, so a cached value that differs from the switch
            // sends an update with that value.
            mTroubleModeBtn.setChecked(mUserProfileBean.isDisturbStatus());

            String followCount = mUserProfileBean.getFollowingCount() + "";
            String follwerCount = mUserProfileBean.getFollowerCount() + "";
            //判断是否为零
            if (TextUtils.isEmpty(followCount) || followCount.equals("0")) {
                mFocusNum.setVisibility(View.GONE);//为零隐藏
            }
            //判断是否为零
            if (TextUtils.isEmpty(follwerCount) || follwerCount.equals("0")) {
                mFansNum.setVisibility(View.GONE);
                tv_follows_me.setText("还没有人喜欢你！\n赶紧去缘分匹配吧");//为零提示
            } else {
                SpannableString spanString = new SpannableString(mUserProfileBean.getFollowerCount() + "人喜欢了你！\n现在去开撩？");
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red1)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_follows_me.setText(spanString);
            }
            // The count texts are set whatever the visibility set above.
            mFocusNum.setText(followCount);
            mFansNum.setText(follwerCount);

            // VIP status picks both the badge and the charge-button image. The following count
            // view ends up hidden in both branches, and the VIP branch also hides the follower
            // count.
            if (mUserProfileBean.getVipStatus()) {
                iv_vip_status.setBackgroundResource(R.drawable.mine_vip_vip);
                iv_charge_vip_btn.setBackgroundResource(R.drawable.mine_charge_vip_continiu);
                mFocusNum.setVisibility(View.GONE);
                mFansNum.setVisibility(View.GONE);
            } else {
                mFocusNum.setVisibility(View.GONE);
                iv_vip_status.setBackgroundResource(R.drawable.mine_vip_normal);
                iv_charge_vip_btn.setBackgroundResource(R.drawable.mine_charge_vip_btn);
            }
            // checkAuditMode runs last, so in audit mode it hides rows even after showAnchor has
            // made the work bench visible.
            showAnchor();
            // Every run of initUserInfo, and therefore every profile event, sends a new level
            // request.
            showLevel();
            checkAuditMode();
        }
    }

    private void showAnchor() {
        if (mUserProfileBean == null) return;

        if (mUserProfileBean.isHostStatus()) {
            opFreeSetting.setVisibility(View.GONE);
        } else {
            opFreeSetting.setVisibility(View.GONE);
        }
        // The work bench row is visible only for a gender of 2 outside audit mode; a null or any
        // other gender hides it.
        if (Integer.valueOf(2).equals(mUserProfileBean.getGender()) && !MyApplication.isAuditMode()) {
            opWorkBench.setVisibility(View.VISIBLE);
        } else {
            opWorkBench.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // The listener is attached here, after the first initUserInfo has set the switch from the
        // cache.
        mTroubleModeBtn.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    /**
     * Held as a field so the same listener instance is attached once; each real state change sends
     * one update request.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            upDateDisturbStatus(isChecked);
        }
    };

    /**
     * 请求更改免打扰状态
     *
     * @param isChecked true 选中
     */
    private void upDateDisturbStatus(boolean isChecked) {
        // On success the returned profile replaces the cache, but no event is posted, so the
        // header is not redrawn here. On error a toast is shown, and the switch keeps the position
        // the user chose.
        mSocialProfilesRepository.upDateDisturbStatus(isChecked, new DataCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(SocialProfileBean data) {
                AccountRepository.saveUserProfiles(data);
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取用户等级
     */
    private void showLevel() {
        // Errors are ignored, so the row keeps whatever text it had before.
        mSocialProfilesRepository.levelAccount(new DataCallBack<LevelAccountBean>() {
            @Override
            public void onSuccess(LevelAccountBean data) {
                // For example, a consumption rank of 3 is shown as "LV.3".
                ovUserLevel.setRightText(String.format("LV.%s", data.getConsumptionRank()));
            }

            @Override
            public void onError(ApiErrorBean error) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Both profile events and user events redraw the header from the cache. MAIN thread mode is
     * required because initUserInfo writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfile(UserProfileInfoLoadSuccessEvent event) {
        initUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUser(UserInfoLoadSuccessEvent event) {
        initUserInfo();
    }

    /**
     * Refreshes only the wallet row when an account query succeeds. This path writes the formatted
     * amount without the unit text that initUserInfo appends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(QueryAccountSuccessEven event) {
        if (AccountRepository.getAccountBean() != null) {
            myWallet.setRightText(MoneyHelper.format(AccountRepository.getAccountBean().getBaseAvailable()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FollowEvent event)
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (EDIT_USER == requestCode) {
            if (resultCode == Activity.RESULT_OK) { // 如果成功更新用户信息
                initUserInfo(); // 重新刷新界面UI
            }
        }
    }

    @OnClick({R.id.ll_info, R.id.ll_balance, R.id.ovSetting, R.id.ovAdverse, R.id
            .rl_follower, R.id.rl_following, R.id.tv_follow, R.id.tv_Fans, R.id.iv_charge_vip_btn, R.id.ll_album,
            R.id.ovUserLevel, R.id.ovShare, R.id.opFreeSetting, R.id.ovWorkBench, R.id.itemMineTopView})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; ids not matched by a case fall through to default
        // and do nothing.
        switch (view.getId()) {
            case R.id.opFreeSetting:
                // Objects.requireNonNull throws NullPointerException if the fragment is no longer
                // attached to an activity when the click arrives.
                FreeSettingActivity.Companion.start(Objects.requireNonNull(getActivity()));
                break;
            case R.id.ovUserLevel:
                UserLevelActivity.start(getActivity());
                break;
            case R.id.ovShare:
                ShareAndEarnActivity.start(getActivity());
                break;
            case R.id.ll_album://上传相册
                startActivity(new Intent(getContext(), EditAlbumActivity.class));
                break;

            case R.id.iv_charge_vip_btn://购买vip
                Intent intent = new Intent(getContext(), BuyVipActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.itemMineTopView:
                // Started for a result so that onActivityResult can redraw the header after an
                // edit.
                startActivityForResult(new Intent(getContext(), UserActivity.class), EDIT_USER);
                break;
            case R.id.ll_info://跳转个人信息界面
                Intent intent2 = new Intent(getContext(), EditInfoActivity.class);
                getContext().startActivity(intent2);
                break;

            case R.id.ll_balance:
                BalanceActivity.start(getActivity());
                break;

            case R.id.ovWorkBench://申请主播
                // applyAnchor reads mUserProfileBean in its callback, so without a cached profile
                // the request is not sent.
                if (mUserProfileBean == null) {
                    ToastHelper.ShowToast("用户信息获取失败", getActivity());
                    return;
                }
                applyAnchor();
                break;
//                判斷是不是男的
            case R.id.rl_follower:
                if (mUserProfileBean == null) {
                    ToastHelper.ShowToast("用户信息获取失败", getActivity());
                    return;
                }
                // A profile with gender 1 and no VIP gets the purchase dialog instead of the fan
                // list; any other profile opens the list.
                if (mUserProfileBean.getGender() == 1 && !mUserProfileBean.getVipStatus()) {
                    //没开通会员
                    BuyVipDialog.show(getActivity(), 0);

                } else {
                    MyFansActivity.start(getActivity());
                }
                break;
            case R.id.rl_following:
                // The following list opens without a profile or VIP check.
                MyFocusActivity.start(getActivity());
                break;

            //我的关注
            case R.id.tv_follow:
                MyFocusActivity.start(getActivity());
                break;
            //我的粉丝
            case R.id.tv_Fans:
                if (mUserProfileBean == null) {
                    ToastHelper.ShowToast("用户信息获取失败", getActivity());
                    return;
                }
                // Same VIP gate as the follower row, applied to the fan-count text.
                if (mUserProfileBean.getGender() == 1 && !mUserProfileBean.getVipStatus()) {
                    //没开通会员
                    BuyVipDialog.show(getActivity(), 0);

                } else {
                    MyFansActivity.start(getActivity());
                }
                break;
            case R.id.ovSetting://设置按钮
                SettingActivity.start(getActivity());
                break;
            case R.id.ovAdverse://反馈
                AdverseActivity.start(getActivity());
                break;
            default:
                break;

        }

    }

    private void getFollowList() {
        // Needs the cached profile for its user name; without one, the avatars keep the layout's
        // images and no request is sent.
        if (mUserProfileBean == null) return;

        // Blurred local placeholders are shown first, so both avatars have an image while the two
        // requests are in flight.
        ImageLoaderHelper.loadLargerBlurImageRes(getContext(), R.drawable.pic_girl, love_avatar);
        ImageLoaderHelper.loadLargerBlurImageRes(getContext(), R.drawable.girl_two, look_avatar);
        // Requests the following and follower lists with the arguments 0 and 5, but only the first
        // entry's avatar of each result is used.
        mSocialProfilesRepository.followingList(mUserProfileBean.getUserName(), 0, 5, new DataListCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(ListData<SocialProfileBean> data) {
                // Null data or a null or empty list leaves the placeholder in place.
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    ImageLoaderHelper.loadLargerImage(getContext(), data.getList().get(0).getAvatarFull(), love_avatar, R.drawable.pic_girl);
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
            }

            @Override
            public void onComplete() {
            }
        });
        mSocialProfilesRepository.followerList(mUserProfileBean.getUserName(), 0, 5, new DataListCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(ListData<SocialProfileBean> data) {
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    // mUserProfileBean is read when the response arrives, so the VIP state used
                    // here is the latest one cached by initUserInfo. A follower's avatar is sharp
                    // only for VIP users and blurred for everyone else.
                    if (mUserProfileBean.getVipStatus()) {
                        ImageLoaderHelper.loadLargerImage(getContext(), data.getList().get(0).getAvatarFull(), look_avatar, R.drawable.girl_two);
                    } else {
                        ImageLoaderHelper.loadLargerBlurImage(getContext(), data.getList().get(0).getAvatarFull(), look_avatar, R.drawable.girl_two);
                    }
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
            }

            @Override
            public void onComplete() {
            }
        });


    }

    /**
     * 申请主播
     */
    private void applyAnchor() {
        // A null result opens the info editor with fromType 2. An audit status of 1 opens the
        // anchor workstation, and any other status, for example 0, opens the verification screen.
        mHostRepository.getNewApplyAnchor(new DataCallBack<ApplyAnchorResultBean>() {
            @Override
            public void onSuccess(ApplyAnchorResultBean data) {
                if (data == null) {
                    Intent intent = new Intent(getContext(), EditInfoActivity.class);
                    intent.putExtra("fromType", 2);
                    getContext().startActivity(intent);
                } else {
                    if (data.getAuditStatus() == 1) {
                        if (mUserProfileBean.isHostInitStatus()) {
                            AnchorWorkstationActivity.Companion.start(Objects.requireNonNull(getActivity()));
                        } else {
                            AnchorWorkstationActivity.Companion.start(Objects.requireNonNull(getActivity()));
                        }
                    } else {
                        AnchorVerifyActivity.start(getActivity());
                    }
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void getCustom() {
        mUserRepository.getCustom(new DataListCallBack<UserBean>() {
            @Override
            public void onSuccess(ListData<UserBean> data) {
                if (data != null && data.getSize() > 0 && !TextUtils.isEmpty(data.getList().get(0).userName)) {
                    Log.d("main", data.getList().get(0).userName);
                    AccountRepository.saveUserCustom(data.getList().get(0).userName);
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here and the fragment is unregistered from EventBus below, so no later
        // event handler writes to released views.
        unbinder.unbind();
        mSystemRepository.onDestroy();
        // The null check covers the case where onViewCreated never ran and mUserRepository was
        // never created.
        if (mUserRepository != null) {
            mUserRepository.onDestroy();
        }
        if (mHostRepository != null) {
            mHostRepository.onDestroy();
        }
        mSocialProfilesRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void checkAuditMode() {
        // Only ever hides rows; outside audit mode it leaves visibility exactly as the earlier
        // steps set it.
        if (MyApplication.isAuditMode()) {
            myWallet.setVisibility(View.GONE);
            opWorkBench.setVisibility(View.GONE);
            opFreeSetting.setVisibility(View.GONE);
            ovShare.setVisibility(View.GONE);
            layoutFF.setVisibility(View.GONE);
            ovUserLevel.setVisibility(View.GONE);
        }
    }

}

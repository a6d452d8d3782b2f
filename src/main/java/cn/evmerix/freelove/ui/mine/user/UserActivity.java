/*
 * Shows the signed-in user's profile read from AccountRepository: avatar, name, id, age, height,
 * income, emotional state, city and introduction. From API 23 up, the layout is drawn under a
 * transparent status bar, with the title bar pushed down by the status bar height. The page
 * refills itself from the cached profile when the edit screen returns RESULT_OK and when a
 * UserProfileInfoLoadSuccessEvent arrives. The event path relies on the EventBus registration made
 * in onCreate and removed in onDestroy. Leaving with back sets RESULT_OK for the caller that
 * opened the page through start().
 */
package cn.evmerix.freelove.ui.mine.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.event.UserProfileInfoLoadSuccessEvent;
import cn.evmerix.freelove.helper.ImageLoaderHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class UserActivity extends BaseHeadActivity {

    @BindView(R.id.rlTitleBar)
    RelativeLayout titleBar;

    @BindView(R.id.ivGoBackBtn)
    ImageView goBackBtn;

    @BindView(R.id.ivEditBtn)
    ImageView toEditBtn;

    @BindView(R.id.ivUserImg)
    SquareImageView userImg;

    @BindView(R.id.tvName)
    TextView userName;

    @BindView(R.id.tvId)
    TextView userId;

    @BindView(R.id.tvUserAge)
    TextView userAge;

    @BindView(R.id.tvUserHeight)
    TextView userHeight;

    @BindView(R.id.tvUserIncome)
    TextView userIncome;

    @BindView(R.id.tvUserFelling)
    TextView userFelling;

    @BindView(R.id.address)
    TextView mAddress;

    @BindView(R.id.intro)
    TextView mIntro;

    /**
     * Request code for UserEditActivity; a RESULT_OK reply under it reloads the profile.
     */
    private static final int EDIT_MODE = 0x138;

    private HostRepository mHostRepository = new HostRepository();
    private SocialProfileBean mUserProfileBean;

    /**
     * Casts context to Activity, so it must be given an Activity; that caller receives the result
     * under requestCode.
     */
    public static void start(Context context, int requestCode) {
        Intent starter = new Intent(context, UserActivity.class);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }


    private List<String> mImgaes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_normal);

        ButterKnife.bind(this);

        // Registered for the page's whole life, so profile updates posted while it is open reload
        // it.
        EventBus.getDefault().register(this);

        initHead();

        initInfo();
    }

    private void initHead() {

        // fullScreen uses the light status bar flag, which needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fullScreen(this);
        }

        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEditActivity.start(UserActivity.this, EDIT_MODE);
            }
        });

    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Looks up the platform dimen status_bar_height by name and returns 0 if no such resource
        // is found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 沉浸式
     *
     * @param activity activity
     */
    private void fullScreen(Activity activity) {

        // Pushes the title bar down by the status bar height, because the content is laid out
        // under the status bar.
        RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        titleBarParams.setMargins(0, getStatusBarHeight(), 0, 0); // 使覆盖物为状态栏高度留出空间
        titleBar.setLayoutParams(titleBarParams);

        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 内容延伸到状态栏下, 状态栏使用浅色模式
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        //设置允许绘制背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 更改状态栏为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    private void initInfo() {
        // Nothing is filled in when no profile is cached. Missing age, height, income and
        // emotional state show 未设置.
        mUserProfileBean = AccountRepository.getUserProfiles();

        if (mUserProfileBean != null) {
            //头像
            ImageLoaderHelper.loadImage(this, mUserProfileBean.getAvatarFull(), userImg, R.drawable.pho_default_square);

            //用户名
            userName.setText(mUserProfileBean.getNickName());


            //个人介绍
            mIntro.setText(mUserProfileBean.getIntro());

            //城市
            mAddress.setText(mUserProfileBean.getLocation());

            //id
            userId.setText(String.format("ID：%s", mUserProfileBean.getId()));

            //年龄
            userAge.setText(String.format("%s", mUserProfileBean.getAge() == null ? "未设置" : mUserProfileBean.getAge() + "岁"));

            //身高
            userHeight.setText(String.format("%s", mUserProfileBean.getHeight() == null ? "未设置" : mUserProfileBean.getHeight() + "cm"));

            //收入
            if (mUserProfileBean.getIncomeLevel() != null) {
                // Income level and emotional state are used as indexes into the tab_income and
                // tab_emotion arrays. For example, income level 2 shows the third entry of
                // tab_income followed by /月.
                String[] incomLevels = getResources().getStringArray(R.array.tab_income);
                userIncome.setText(String.format("%s/月", incomLevels[mUserProfileBean.getIncomeLevel()]));
            } else {
                userIncome.setText("未设置");
            }

            //情感状态
            if (mUserProfileBean.getEmotionalState() != null) {
                String[] states = getResources().getStringArray(R.array.tab_emotion);
                userFelling.setText(states[mUserProfileBean.getEmotionalState()]);
            } else {
                userFelling.setText("未设置");
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EDIT_MODE:
                    initInfo();
                    break;
            }
        }
    }


    /**
     * Delivered on the main thread, so initInfo can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserProfileInfoLoadSuccessEvent event) {
        initInfo();
    }


    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK before finishing, so the caller of start() receives OK, and the key
        // event still goes on to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Passes the destroy on to HostRepository.
        mHostRepository.onDestroy();
    }
}

/*
 * VIP purchase screen. onCreate fills the header with the stored profile's nickname, avatar and
 * VIP status, then sets up tabs backed by a ViewPager. The buy button opens BuyVipDialog. The
 * activity listens on EventBus between onCreate and onDestroy; a PaySuccessEvent starts
 * AccountInfoIntentService to reload the balance and closes the screen. Ids come from both
 * com.xctd.suilian.R and cn.evmerix.freelove.R.
 */
package cn.evmerix.freelove.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.freelove.dialog.BuyVipDialog;
import cn.evmerix.freelove.helper.ImageLoaderHelper;
import cn.evmerix.freelove.service.AccountInfoIntentService;
import cn.evmerix.freelove.ui.index.child.RecommendFragment;
import cn.evmerix.freelove.utils.TabLayoutUtils;
import cn.evmerix.libpay.event.PaySuccessEvent;

import com.xctd.suilian.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyVipActivity extends BaseHeadActivity {

    @BindView(cn.evmerix.freelove.R.id.viewpager)
    ViewPager mViewPager;

    @BindView(cn.evmerix.freelove.R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Read once in onCreate; the header is not updated while the screen stays open.
     */
    SocialProfileBean mUserProfileBean;

    @BindView(R.id.cvAvator)
    CircleImageView cvAvatar;

    @BindView(cn.evmerix.freelove.R.id.tvUserName)
    TextView tvUserName;

    @BindView(cn.evmerix.freelove.R.id.iv_vip_icon)
    ImageView iv_vip_icon;

    @BindView(cn.evmerix.freelove.R.id.tv_user_tips)
    TextView tv_user_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.evmerix.freelove.R.layout.activity_buy_vip);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without it EventBus would keep
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);

        // The profile is used without a null check, so a missing profile throws on the next line.
        mUserProfileBean = AccountRepository.getUserProfiles();
        // Concatenating with "" turns a null nickname into the text "null" instead of throwing.
        tvUserName.setText("" + mUserProfileBean.getNickName());
        ImageLoaderHelper.loadImage(this, mUserProfileBean.getAvatarFull(), cvAvatar, cn.evmerix.freelove.R.drawable.nim_avatar_default);
        // The two tips mean "You are already a VIP" and "Membership not yet activated", each with
        // a matching icon.
        if (mUserProfileBean.getVipStatus()) {
            tv_user_tips.setText("您已经是VIP");
            iv_vip_icon.setBackgroundResource(cn.evmerix.freelove.R.drawable.mine_vip_vip);
        } else {
            tv_user_tips.setText("暂未激活会员");
            iv_vip_icon.setBackgroundResource(cn.evmerix.freelove.R.drawable.mine_vip_normal);
        }
        initViewPager();
    }

    private void initViewPager() {
        TabLayoutUtils.setIndicator(mTabLayout, 2, 2);
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds one tab per page and labels it from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The title array sets the page count, so adding a title adds a page.
         */
        String[] stringArray = getResources().getStringArray(cn.evmerix.freelove.R.array.vip_tab_title);

        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 to 2 have their own fragments; with four titles, position 3 gets a
            // RecommendFragment.
            switch (position) {
                case 0:
                    return new VipDetailFragment();
                case 1:
                    return new VipLoveMeFragment();
                case 2:
                    return new VipLookMeFragment();
                default:
                    return new RecommendFragment();
            }
        }

        @Override
        public int getCount() {
            return stringArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringArray[position];
        }
    }

    /**
     * MAIN mode delivers the event on the UI thread, so finish() can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent paySuccessEven) {
        Log.d("paysucc", "111111paysuc");
        // The service is started before finish(), and it runs on after this activity is gone.
        AccountInfoIntentService.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The unqualified R here is com.xctd.suilian.R. The other ids come from cn.evmerix.freelove.R.
     */
    @OnClick({R.id.iv_back, cn.evmerix.freelove.R.id.iv_buy_vip_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case cn.evmerix.freelove.R.id.iv_buy_vip_btn:
                BuyVipDialog.show(this, 0);
                break;
        }
    }
}

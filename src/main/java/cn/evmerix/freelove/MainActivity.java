/*
 * Runs the main screen. ButterKnife binds the pager and tab views, and the account info service is
 * started. A pager that cannot be swiped holds four fixed fragments. Checking a tab jumps the
 * pager to the matching page without animation. Checking the first tab at the end of onCreate
 * shows page 0 through that same listener.
 */
package cn.evmerix.freelove;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.view.CustomViewPager;
import cn.evmerix.freelove.service.AccountInfoIntentService;
import cn.evmerix.freelove.ui.NearFragment;
import cn.evmerix.freelove.ui.index.child.RecommendFragment;
import cn.evmerix.freelove.ui.mine.MineFragment;
import cn.evmerix.freelove.ui.video.VideoFragment;
import cn.evmerix.freelove.view.RedPointRadioButton;

/**
 * The shell: four pages (nearby cards, videos, recommended users, mine) switched by the tab bar.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    CustomViewPager mMainViewPager;
    RedPointRadioButton mMainTab1;
    RedPointRadioButton mMainTab2;
    RedPointRadioButton mMainTab3;
    RedPointRadioButton mMainTab5;
    RadioGroup mMainTabRadioGroup;

    private Unbinder mUnbinder;
    /**
     * The fragments are created with the activity, and getItem returns these exact instances.
     * Their order must match the tab-to-index mapping in onCheckedChanged.
     */
    private final Fragment[] mFragments = {new NearFragment(), new VideoFragment(), new RecommendFragment(), new MineFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUnbinder = ButterKnife.bind(this);
        AccountInfoIntentService.start(this);

        // Paging follows the tab bar only; a swipe belongs to the card stack of the first page.
        mMainViewPager.setScrollable(false);
        // A limit of length - 1 (here 3) keeps all four pages alive, so switching tabs does not
        // rebuild them.
        mMainViewPager.setOffscreenPageLimit(mFragments.length - 1);
        mMainViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        mMainTabRadioGroup.setOnCheckedChangeListener(this);
        // This runs after the listener is set, so the check fires onCheckedChanged and selects
        // page 0.
        mMainTab1.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab ids map to pages 0 to 3, and main_tab5 is the fourth page. Any other id leaves the
        // current page unchanged.
        switch (checkedId) {
            case R.id.main_tab1:
                mMainViewPager.setCurrentItem(0, false);
                break;
            case R.id.main_tab2:
                mMainViewPager.setCurrentItem(1, false);
                break;
            case R.id.main_tab3:
                mMainViewPager.setCurrentItem(2, false);
                break;
            case R.id.main_tab5:
                mMainViewPager.setCurrentItem(3, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; the view fields must not be used after this.
        mUnbinder.unbind();
    }
}

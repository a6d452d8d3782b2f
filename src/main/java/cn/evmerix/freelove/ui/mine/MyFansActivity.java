/*
 * Shows a pull-to-refresh, paged list of followers of the profile held by AccountRepository, and
 * opens a one-to-one chat when a row's chat action is tapped. onCreate reads the profile and binds
 * the views. It then sets up the list and its paging through the base class, registers with
 * EventBus and requests the first page. Page requests go to SocialProfilesRepository.followerList
 * with the base class's callbacks, and any FollowEvent reloads from the first page.
 */
package cn.evmerix.freelove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.adapter.mine.MyFansAdapter;
import cn.evmerix.freelove.event.FollowEvent;

import com.netease.nim.uikit.impl.NimUIKitImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc : 我的粉丝/喜欢我的人
 */

public class MyFansActivity extends BaseListLoadMoreActivity<HostFollowBean> {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private HostRepository mRepository = new HostRepository();
    private UserRepository mUserRepository = new UserRepository();
    /**
     * Created with the activity and released in onDestroy(); every follower page request goes
     * through it.
     */
    private SocialProfilesRepository mUserProfilesRepository = new SocialProfilesRepository();
    private MyFansAdapter mAdapter;
    private SocialProfileBean mUserProfiles;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyFansActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        // firstLoad() and loadMore() take the user name from this profile, so a null return here
        // would make those calls throw.
        mUserProfiles = AccountRepository.getUserProfiles();
        // Binding has to follow setContentView() and come before initRecyclerView(), which uses
        // mRecyclerView.
        ButterKnife.bind(this);
        initHead();
        initRecyclerView();
        getBaseLoadingView().showLoading();
        // Registering before the first request means a FollowEvent can trigger a reload from here
        // on; onDestroy() unregisters.
        EventBus.getDefault().register(this);
        firstLoad();
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFansActivity.this.finish();
            }
        });
        getBaseHeadView().showTitle("喜欢我的人");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyFansActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MyFansAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Registers the adapter and refresh layout with the base class, which supplies the page
        // number, page length and callbacks used by firstLoad() and loadMore().
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);

        mAdapter.setOnChatClickListener(new MyFansAdapter.OnChatClickListener() {
            @Override
            public void onChatClickListener(SocialProfileBean hostDetailBean, int position) {
                // The chat session is opened with the row's userName as the contact.
                NimUIKitImpl.startP2PSession(MyFansActivity.this, hostDetailBean.userName);
            }
        });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Page number and length are read after super.firstLoad() returns, and the response goes
        // to the base class's first-load callback.
        mUserProfilesRepository.followerList(mUserProfiles.getUserName(), getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Same request as firstLoad(), but the reply goes to the load-more callback, so it is
        // handled as a further page.
        mUserProfilesRepository.followerList(mUserProfiles.getUserName(), getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    /**
     * Runs on the main thread; any follow change reloads the whole list from the first page
     * instead of updating single rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFollowEvent(FollowEvent event) {
        firstLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRepository.onDestroy();
        mUserRepository.onDestroy();
        mUserProfilesRepository.onDestroy();
        // Unregistering ends FollowEvent delivery, so no event can call firstLoad() on the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}

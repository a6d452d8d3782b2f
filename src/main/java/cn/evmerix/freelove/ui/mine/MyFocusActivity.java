/*
 * Shows a pull-to-refresh, paged list of the users that the profile held by AccountRepository
 * follows. It reuses MyFansAdapter for the rows and opens a one-to-one chat from a row's chat
 * action. onCreate binds views, registers with EventBus, reads the profile, sets up the list and
 * requests the first page through SocialProfilesRepository.followingList. Any FollowEvent reloads
 * from the first page, and onDestroy releases the repositories and unregisters.
 */
package cn.evmerix.freelove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.adapter.mine.MyFansAdapter;
import cn.evmerix.freelove.dialog.NiceAlertDialog;
import cn.evmerix.freelove.event.FollowEvent;
import cn.evmerix.freelove.yunxincall.base.CommonAVChatActivity;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc : 我喜欢的人
 */

public class MyFocusActivity extends BaseListLoadMoreActivity {
    /**
     * Starts the screen with no extras; the list depends only on the stored profile.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyFocusActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private UserRepository mUserRepository;
    private LiveRepository mLiveRepository;
    private HostRepository mRepository = new HostRepository();
    private SocialProfilesRepository mUserProfilesRepository = new SocialProfilesRepository();
    private SocialProfileBean mUserSocialProfileBean;
    private SocialProfileBean mOtherSocialProfileBean;
    private NiceAlertDialog mNiceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        ButterKnife.bind(this);
        // Registered before the first request, so a FollowEvent arriving from here on can trigger
        // firstLoad(); onDestroy() unregisters.
        EventBus.getDefault().register(this);
        // firstLoad() and loadMore() read the user name from this profile, so it must be non-null
        // before firstLoad() runs below.
        mUserSocialProfileBean = AccountRepository.getUserProfiles();
        mUserRepository = new UserRepository();
        mLiveRepository = new LiveRepository();

        initHead();
        initRecyclerView();
        // The loading view is shown before the first page is requested.
        getBaseLoadingView().showLoading();
        firstLoad();
    }

    private void initHead() {
        getBaseHeadView().showTitle("我喜欢的人");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyFocusActivity.this.finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyFocusActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is not kept in a field; the list reaches it through the RecyclerView and
        // through setLoadMoreAdapter() on the base class.
        MyFansAdapter adapter = new MyFansAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        setLoadMoreAdapter(adapter);
        // The refresh layout is handed to the base class, which provides the page number, page
        // length and callbacks that firstLoad() and loadMore() use.
        setRefreshLayout(mSwipeRefreshLayout);
        adapter.setOnChatClickListener(new MyFansAdapter.OnChatClickListener() {
            @Override
            public void onChatClickListener(SocialProfileBean fansBean, int position) {
                // The chat session is opened with the row's userName as the contact.
                NimUIKitImpl.startP2PSession(MyFocusActivity.this, fansBean.userName);
            }
        });
    }

    private void startLive() {
        if (mOtherSocialProfileBean != null) {
            showProgressDialog("创建中...");
            mLiveRepository.startLive(mUserSocialProfileBean.id, mOtherSocialProfileBean.id, new DataCallBack<LiveBean>() {
                @Override
                public void onSuccess(LiveBean data) {
                    if (NIMClient.getStatus() != StatusCode.LOGINED) {
                        ToastHelper.ShowToast("视频聊天系统登录失败，无法聊天", MyFocusActivity.this);
                        return;
                    }
                    if (mOtherSocialProfileBean != null) {
                        int del = 1;
                        int target = mOtherSocialProfileBean.id;
                        CommonAVChatActivity.launch(MyFocusActivity.this, mOtherSocialProfileBean.userName, AVChatType.VIDEO.getValue(), del, target);
                        Log.d("main", "发起通话");
                    } else {
                        ToastHelper.ShowToast("请检查网络", MyFocusActivity.this);
                    }
                }

                @Override
                public void onError(ApiErrorBean error) {
                    ToastHelper.ShowToast(error.getInfo(), MyFocusActivity.this);
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Asks for followingList, not followerList. Page number and length are read after
        // super.firstLoad() returns, and the reply goes to the first-load callback.
        mUserProfilesRepository.followingList(mUserSocialProfileBean.getUserName(), getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Same request as firstLoad(), but answered through the load-more callback, so the result
        // is handled as a further page.
        mUserProfilesRepository.followingList(mUserSocialProfileBean.getUserName(), getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(FollowEvent followEvent) {
        firstLoad();
    }

    @Override
    protected void onDestroy() {
        // After the base class cleanup, the activity unregisters from EventBus and calls
        // onDestroy() on each repository it created.
        super.onDestroy();
        mRepository.onDestroy();
        EventBus.getDefault().unregister(this);
        mUserRepository.onDestroy();
        mLiveRepository.onDestroy();
        mUserProfilesRepository.onDestroy();
    }
}

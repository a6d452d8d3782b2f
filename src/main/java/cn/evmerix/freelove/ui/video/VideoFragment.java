/*
 * Shows a two-column grid of videos inside a swipe-to-refresh list, loading pages from
 * LiveShowRepository through the base load-more fragment's callbacks. The view is bound and the
 * repositories are created in onCreateView. Grid setup and the first page wait until the fragment
 * is both visible and has a view, which setUserVisibleHint and onViewCreated check together.
 * Tapping a VIP video, or loading any page past the first, first checks the cached account balance
 * and, below 30, shows one shared top-up dialog instead. onDestroyView releases the bindings and
 * repositories and re-arms the first-load path.
 */
package cn.evmerix.freelove.ui.video;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.generalProvider.LiveShowRepository;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.adapter.video.VideoRVAdapter;
import cn.evmerix.freelove.dialog.BaseNiceDialog;
import cn.evmerix.freelove.dialog.NiceAlertDialog;
import cn.evmerix.freelove.ui.mine.user.BalanceActivity;
import cn.evmerix.freelove.ui.mine.video.MyVideoActivity;

/**
 * 视频
 */
public class VideoFragment extends BaseListLoadMoreFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbinder.unbind in onDestroyView,
     * so these fields are null outside that span.
     */
    @BindView(R.id.upload_video_btn)
    ImageButton mUploadVideoBtn;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;

    /**
     * Created in onCreateView. mVideoRepository also marks that a view exists: onDestroyView nulls
     * it, and setUserVisibleHint will not load while it is null.
     */
    private VideoRepository mVideoRepository;
    private MemberRepository mMemberRepository;
    private LiveShowRepository mLiveShowRepository;

    /**
     * Set only by initStatus, from the stored user profile.
     */
    private boolean mIsHost;
    private VideoRVAdapter mAdapter;

    /**
     * Built on first need and then reused by both the item-tap and load-more paths. This is why
     * each path sets its own outside-cancel flag just before showing it.
     */
    public NiceAlertDialog mNiceDialog = null;//充值提示窗口
    /**
     * This flag makes the list set-up and first load happen only the first time each created view
     * is shown.
     */
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view returned by the base class's setContentView, not the raw inflated layout, is
        // the one that gets bound and returned.
        View view = setContentView(inflater.inflate(R.layout.fragment_video, container, false));

        unbinder = ButterKnife.bind(this, view);

        // Repositories are created anew for every view, matching the onDestroy calls in
        // onDestroyView.
        mVideoRepository = new VideoRepository();
        mMemberRepository = new MemberRepository();
        mLiveShowRepository = new LiveShowRepository();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initHead();
        // A page that was already visible before its view existed loads now.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three conditions are needed: the page must be shown, not yet set up for this view,
        // and backed by a view. This method can run before onCreateView, when mVideoRepository is
        // still null and the bound fields do not exist yet.
        if(isVisibleToUser && isFirstLoad && mVideoRepository != null){
            // Cleared before the work, so a repeated visible hint neither stacks a second item
            // decoration on the list nor reloads the first page.
            isFirstLoad = false;
            // The grid and adapter are set up before firstLoad, so the base class already holds
            // the adapter and refresh layout when the first page is requested.
            initRecyclerView();
            firstLoad();
        }
    }

    private void initStatus() {
        // Only a profile with host status makes the upload button visible; any other profile hides
        // it with GONE.
        mIsHost = AccountRepository.getUserProfiles().isHostStatus();
        mUploadVideoBtn.setVisibility(mIsHost ? View.VISIBLE : View.GONE);
    }

    private void initHead() {
        getBaseHeadView().showTitle("动态");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Converts 2 dp to pixels, truncated by the int cast. Each item gets this offset on all
        // four sides, so neighbouring items end up twice the offset apart.
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration((int) CommonUtil.convertDpToPixel(2.0F, getActivity())));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new VideoRVAdapter(getActivity(), mRecyclerView);
        mAdapter.setOnItemListener(new VideoRVAdapter.OnItemListener() {
            @Override
            public void onItemListener(VideoShowBean bean, int position) {
                // Taps on entries without a user profile do nothing.
                if (bean.userProfile != null) {
                    //判断账户余额是否小于30元
                    AccountBean accountBean = AccountRepository.getAccountBean();
                    // Without a cached account the balance rule cannot be checked, so the tap ends
                    // after a toast.
                    if(accountBean == null){
                        ToastHelper.ShowToast("账户余额信息读取失败",getContext());
                        return;
                    }
                    // Only VIP entries are gated. With a balance of 25, a VIP entry opens the
                    // dialog while a non-VIP entry plays; at 30 or more, every entry plays.
                    if (bean.vipStatus &&  accountBean.getBaseAvailable() < 30.0){
                        if(null == mNiceDialog){
                            mNiceDialog = new NiceAlertDialog().init()
                                    .setTitle("提示")
                                    .setContent("余额达到30，即可解锁所有主播私密视频，私密视频更精彩，是否立即充值")
                                    .setLeftButton("取消", new NiceAlertDialog.LeftListener() {
                                        @Override
                                        public void onListener(BaseNiceDialog dialog) {
                                            if(mNiceDialog != null)
                                                mNiceDialog.dismiss();
                                        }
                                    })
                                    .setRightButton("充值", new NiceAlertDialog.RightListener() {
                                        @Override
                                        public void onListener(BaseNiceDialog dialog) {
                                            mNiceDialog.dismiss();
                                            BalanceActivity.start(getContext());
                                        }
                                    });
                        }
                        // Tapping outside dismisses this prompt. The load-more path sets the
                        // opposite flag on the same instance.
                        mNiceDialog.setOutCancel(true);
                        mNiceDialog.show(getActivity().getSupportFragmentManager());
                        return;
                    }

                    if(bean.userProfile != null) {
                        Log.d("palyertag","tiaozhuan-->"+bean.previewFull+"----"+bean.preview);
                        // Opens the player with the entry's id, the fixed value 2 and the entry's
                        // preview.
                        CustomPlayVideoActivity.start(getContext(), bean.id, 2,bean.preview);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Registers the adapter and swipe layout with the base load-more fragment, whose page
        // number, page length and callbacks firstLoad and loadMore use.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Requests the page given by the base class's page number and length. The result goes to
        // the first-load callback, kept apart from the load-more one.
        mLiveShowRepository.getAllShowVideoList(getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {

        //判断账户余额是否小于30元
        AccountBean accountBean = AccountRepository.getAccountBean();
        // With no cached account no request is sent, and the toast is the only feedback.
        if(accountBean == null){
            ToastHelper.ShowToast("账户余额信息读取失败",getContext());
            return;
        }
        // Paging past the first page needs a balance of 30. With page number 1 and a balance of
        // 29.5, the dialog shows and nothing is requested; page 0 is never gated here.
        if (getPageNumber()>0 && accountBean.getBaseAvailable() < 30.0){
            if(null == mNiceDialog){
                mNiceDialog = new NiceAlertDialog().init()
                        .setTitle("提示")
                        .setContent("余额达到30，即可解锁所有主播私密视频，私密视频更精彩，是否立即充值")
                        .setLeftButton("取消", new NiceAlertDialog.LeftListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                if (mNiceDialog != null)
                                    mNiceDialog.dismiss();
                            }
                        })
                        .setRightButton("充值", new NiceAlertDialog.RightListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                mNiceDialog.dismiss();
                                BalanceActivity.start(getContext());
                            }
                        });
            }
            // No request is sent on this path, so endLoad closes the load that this call would
            // otherwise have left open.
            endLoad();
            // Outside taps cannot dismiss this prompt here, so only its buttons close it.
            mNiceDialog.setOutCancel(false);
            mNiceDialog.show(getActivity().getSupportFragmentManager());
            return;
        }
        // The request is built after super.loadMore(), so it reads the page number as the base
        // class leaves it.
        super.loadMore();
        mLiveShowRepository.getAllShowVideoList(getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which stay null until the next onCreateView binds again.
        unbinder.unbind();
        // Each repository's onDestroy is called for the view being torn down.
        if (mVideoRepository != null)
            mVideoRepository.onDestroy();
        if(mMemberRepository != null)
            mMemberRepository.onDestroy();
        if (mLiveShowRepository != null)
            mLiveShowRepository.onDestroy();
        // The next view is set up and loaded again once it is created and shown.
        mVideoRepository = null;
        isFirstLoad = true;
    }

    @OnClick({R.id.upload_video_btn})
    public void onViewClicked() {
        // Starts MyVideoActivity from the hosting activity.
        MyVideoActivity.start(getActivity());
    }

    /**
     * RecyclerView Item之间的间距
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        /**
         * The offset, in pixels, applied to every side of every item.
         */
        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Reads the offset from a dimension resource, converted to whole pixels.
         */
        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // outRect is overwritten with the same offset on all four sides. With a 6 px offset,
            // two cards in a row sit 12 px apart and 6 px in from the list's edge.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

}

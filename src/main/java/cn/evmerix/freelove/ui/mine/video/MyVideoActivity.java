/*
 * Lists the signed-in user's own video shows in a three-column grid. load requests one page of the
 * general show list and keeps only the items whose userProfile id equals the account id, then
 * sizes the adapter to that count. A tap opens CustomPlayVideoActivity. The adapter's delete
 * callback sends the deletion to LiveShowRepository and reloads only if it fails. The repository
 * is released in onDestroy.
 */
package cn.evmerix.freelove.ui.mine.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.LiveShowRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.adapter.SelectEditMediaAdapter;
import cn.evmerix.freelove.ui.video.CustomPlayVideoActivity;

/**
 * 我的视频: the own video shows (from the first SEARCH_SIZE of the video list) with their audit state;
 * a tap plays one, its delete button deletes it.
 */
public class MyVideoActivity extends BaseHeadActivity implements SelectEditMediaAdapter.Listener {
    /**
     * Page size of the single request, so own videos past the first 100 items of the full list
     * never appear: with 300 shows and 5 of yours after item 100, the grid shows none of those 5.
     */
    private static final int SEARCH_SIZE = 100;
    private LiveShowRepository mLiveShowRepository = new LiveShowRepository();
    private SelectEditMediaAdapter mAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        getBaseHeadView().showTitle("我的视频");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SelectEditMediaAdapter(this, this);
        mAdapter.setAdapterType(SelectEditMediaAdapter.TYPE_VIDEO);
        // Items here are VideoShowBean, passed to the listener with their grid position; only the
        // id is used to open playback.
        mAdapter.setOnItemVideoClickListener(new SelectEditMediaAdapter.OnItemVideoClickListener() {
            @Override
            public void onItemVideoClickListener(VideoShowBean bean, int position) {
                CustomPlayVideoActivity.start(MyVideoActivity.this, bean.id, 2);
            }
        });
        recyclerView.setAdapter(mAdapter);
        load();
    }

    private void load() {
        // Read once when load starts and captured, so the filter uses the account id from the time
        // of the request.
        final int myId = AccountRepository.getUserProfiles().id;
        mLiveShowRepository.getAllShowVideoList(0, SEARCH_SIZE, new DataListCallBack<VideoShowBean>() {
            @Override
            public void onSuccess(ListData<VideoShowBean> data) {
                // Clearing before filtering makes each load replace the whole grid, which lets the
                // error path below rebuild it.
                mAdapter.photos.clear();
                if (data != null && data.getList() != null) {
                    for (VideoShowBean bean : data.getList()) {
                        // Items with no userProfile are skipped rather than failing the
                        // comparison.
                        if (bean.userProfile != null && bean.userProfile.id == myId) {
                            mAdapter.photos.add(bean);
                        }
                    }
                }
                // Videos are not picked here, so the grid has no add tile.
                mAdapter.setMaxLength(mAdapter.photos.size());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), MyVideoActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Left empty because this screen adds no videos.
     */
    @Override
    public void onAdd(int num) {
    }

    @Override
    public void onDelete(int position, int id) {
        // Resyncs the adapter's max length to the current size of photos, as load does, before
        // sending the delete for id.
        mAdapter.setMaxLength(mAdapter.photos.size());
        mLiveShowRepository.deleteShowPhoto(id, new DataCallBack<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean data) {
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), MyVideoActivity.this);
                // On failure the grid is rebuilt from the server's list, so the shown items match
                // it again; a success changes nothing further.
                load();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLiveShowRepository.onDestroy();
    }
}

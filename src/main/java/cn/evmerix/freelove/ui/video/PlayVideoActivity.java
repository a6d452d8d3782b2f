/*
 * Plays one video show chosen by id. onCreate shows the preview extra and hides all controls, then
 * asks LiveShowRepository for the show list and scans it for the id. A hit goes to play; a miss or
 * an error shows a toast and finishes. play fills in the author and like count, hooks prepare and
 * completion, and sets the path; once the video is prepared the cover and spinner go away and
 * start runs. The mProgress runnable, posted on the seek bar, is shared state that the start,
 * pause, completion and destroy paths must add or remove in step.
 */
package cn.evmerix.freelove.ui.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.LiveShowRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;
import cn.evmerix.freelove.view.CustomWidthVideoView;

/**
 * Plays the video show whose id is the "id" extra: the show is looked up in the video list, its
 * preview covers the player until the video is prepared, and start, pause, replay and back drive it.
 */
public class PlayVideoActivity extends BaseActivity {
    /**
     * Only shows returned by the single list request of this size can be found; an id beyond it is
     * treated as missing.
     */
    private static final int SEARCH_SIZE = 100;
    @BindView(R.id.identificationTag)
    ImageView mIdentificationTag;
    @BindView(R.id.messageList)
    FrameLayout mMessageList;
    @BindView(R.id.customWidthVideoView)
    CustomWidthVideoView mVideoView;
    @BindView(R.id.start)
    ImageView mStart;
    @BindView(R.id.pause)
    ImageView mPause;
    @BindView(R.id.replay)
    ImageView mReplay;
    @BindView(R.id.like)
    ImageView mLike;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.loadIng)
    ProgressBar mLoadIng;
    @BindView(R.id.shadeImg)
    ImageView mShadeImg;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.layout)
    RelativeLayout mLayout;
    @BindView(R.id.avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.cb_star)
    CheckBox mCbStar;
    @BindView(R.id.star_operation)
    RelativeLayout mStarOperation;
    @BindView(R.id.more)
    ImageButton mMore;
    @BindView(R.id.fl_shadeImg)
    FrameLayout mFlShadeImg;

    private Unbinder mUnbinder;
    private LiveShowRepository mLiveShowRepository = new LiveShowRepository();
    /**
     * Copies the playback position to the seek bar and reposts itself every 500 ms, so it keeps
     * running until removed. Both values are in milliseconds, because the bar's max is set from
     * getDuration.
     */
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            mSeekBar.setProgress(mVideoView.getCurrentPosition());
            mSeekBar.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        mUnbinder = ButterKnife.bind(this);
        // The preview from the intent covers the player while the show list loads, until play
        // swaps in the show's own previewFull.
        ImageLoaderHelper.loadLargerImage(this, getIntent().getStringExtra("preview"), mShadeImg, R.drawable.pho_default_square);
        // No control is visible until the video is prepared, so start cannot be tapped before
        // there is anything to play.
        showButton(null);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The progress runnable's own setProgress calls arrive with
                // fromUser false and would otherwise seek the video to where it already is every
                // 500 ms.
                if (fromUser) mVideoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // A missing extra gives 0, which is then looked for like any other id.
        final int id = getIntent().getIntExtra("id", 0);
        mLiveShowRepository.getAllShowVideoList(0, SEARCH_SIZE, new DataListCallBack<VideoShowBean>() {
            @Override
            public void onSuccess(ListData<VideoShowBean> data) {
                // A null result or a null list falls through to the not-found toast, the same as a
                // list without the id.
                if (data != null && data.getList() != null) {
                    for (VideoShowBean bean : data.getList()) {
                        if (bean.id == id) {
                            play(bean);
                            return;
                        }
                    }
                }
                ToastHelper.ShowToast("视频不存在", PlayVideoActivity.this);
                finish();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), PlayVideoActivity.this);
                finish();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void play(VideoShowBean bean) {
        ImageLoaderHelper.loadLargerImage(this, bean.previewFull, mShadeImg, R.drawable.pho_default_square);
        if (bean.userProfile != null) {
            mName.setText(bean.userProfile.getNickName());
            ImageLoaderHelper.loadCircleImage(this, bean.userProfile.getAvatarFull(), mAvatarImg, R.drawable.pho_default_dynamic);
        }
        mCbStar.setText(String.valueOf(bean.likeCount));
        // Both listeners are set before setVideoPath so that the prepare and completion callbacks
        // for this path are not missed.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mLoadIng.setVisibility(View.GONE);
                mFlShadeImg.setVisibility(View.GONE);
                // getDuration is valid only once the video is prepared; using it as the max keeps
                // the bar in the same millisecond units as getCurrentPosition.
                mSeekBar.setMax(mVideoView.getDuration());
                start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mSeekBar.removeCallbacks(mProgress);
                showButton(mReplay);
            }
        });
        mVideoView.setVideoPath(bean.videoFull);
    }

    private void start() {
        mVideoView.start();
        // Removing before posting keeps a single loop; replay and repeated starts would otherwise
        // stack runnables that each repost every 500 ms.
        mSeekBar.removeCallbacks(mProgress);
        mSeekBar.post(mProgress);
        showButton(mPause);
    }

    /**
     * Shows one of start, pause and replay (or none) and hides the others.
     */
    private void showButton(View shown) {
        mStart.setVisibility(shown == mStart ? View.VISIBLE : View.GONE);
        mPause.setVisibility(shown == mPause ? View.VISIBLE : View.GONE);
        mReplay.setVisibility(shown == mReplay ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.start, R.id.pause, R.id.replay, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start:
                start();
                break;
            case R.id.pause:
                mVideoView.pause();
                mSeekBar.removeCallbacks(mProgress);
                showButton(mStart);
                break;
            case R.id.replay:
                // Rewinding first lets start play from the beginning after completion.
                mVideoView.seekTo(0);
                start();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loop must be removed here, or the reposting runnable would outlive the activity.
        // Unbinding comes last because the lines before it still use the bound views.
        mSeekBar.removeCallbacks(mProgress);
        mVideoView.stopPlayback();
        mLiveShowRepository.onDestroy();
        mUnbinder.unbind();
    }
}

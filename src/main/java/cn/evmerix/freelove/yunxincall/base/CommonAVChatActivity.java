/*
 * Runs one paid call screen. It shows the other side's name, avatar and call type, starts a timer
 * and bills the caller minute by minute. A handler posts a deduct request at once and posts it
 * again 60 s after each success. A failed deduct, the hang-up button and Back all lead to a single
 * hangUp. hangUp stops billing, asks the server to end the call and, once that answer completes,
 * opens the rating screen for non-host users with minutes times fee, then closes.
 */
package cn.evmerix.freelove.yunxincall.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.helper.ImageLoaderHelper;
import cn.evmerix.freelove.ui.mine.user.EvaluationImpressionActivity;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * The call screen. Audio and video are a device and are not rendered; the screen shows the
 * anchor and the call time, charges each started minute through LiveRepository.deduct and ends
 * the call through LiveRepository.endLive, then the caller rates the anchor.
 */
public class CommonAVChatActivity extends AppCompatActivity {
    private static final long MINUTE = 60 * 1000L;

    private final LiveRepository mLiveRepository = new LiveRepository();
    private final SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();
    private final Handler mHandler = new Handler();
    private String mAccount;
    private int mUserId;
    private int mHostId;
    private int mFee;
    private int mMinutes;
    /**
     * Set once by hangUp; it stops the deduct loop from re-arming and turns later hangUp calls
     * into no-ops.
     */
    private boolean mEnded;
    private Chronometer mChronometer;

    /**
     * @param account the other side's user name
     * @param avType  AVChatType value
     * @param source  1 when this side starts the call
     * @param id      the anchor's profile id
     */
    public static void launch(Context context, String account, int avType, int source, int id) {
        Intent intent = new Intent(context, CommonAVChatActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("avType", avType);
        intent.putExtra("source", source);
        intent.putExtra("id", id);
        // Starting an activity from a context that is not an activity, such as a service or the
        // application, needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Its first run is posted from onCreate, so the first minute is charged as the call starts;
     * e.g. a call hung up at 2 min 30 s has deducted at 0, 60 and 120 s, leaving mMinutes at 3.
     */
    private final Runnable mDeductRunnable = new Runnable() {
        @Override
        public void run() {
            mLiveRepository.deduct(mUserId, mHostId, new DataCallBack<LiveBean>() {
                @Override
                public void onSuccess(LiveBean data) {
                    mMinutes++;
                    // A deduct answer can arrive after hangUp; removeCallbacks cannot cancel a
                    // runnable that is not yet posted, so this check keeps it from posting again.
                    if (!mEnded) {
                        mHandler.postDelayed(mDeductRunnable, MINUTE);
                    }
                }

                @Override
                public void onError(ApiErrorBean error) {
                    // A refused deduct ends the call, so the call does not go on unbilled.
                    ToastHelper.ShowToast(error.getInfo(), CommonAVChatActivity.this);
                    hangUp();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av_chat);
        mAccount = getIntent().getStringExtra("account");
        mHostId = getIntent().getIntExtra("id", 0);
        // The caller's own id; together with mHostId it names both sides of every deduct and
        // endLive request.
        mUserId = AccountRepository.getUserProfiles().id;
        final TextView tvName = findViewById(R.id.tv_name);
        final ImageView ivAvatar = findViewById(R.id.iv_avatar);
        tvName.setText(mAccount);
        ((TextView) findViewById(R.id.tv_call_type)).setText(
                getIntent().getIntExtra("avType", 0) == AVChatType.VIDEO.getValue() ? "视频通话中" : "语音通话中");
        findViewById(R.id.tv_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        // The fee comes only from this lookup; if it fails or returns null, mFee stays 0 and the
        // rating amount is 0.
        mSocialProfilesRepository.getSelfInfo(mAccount, new DataCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(SocialProfileBean bean) {
                if (bean != null) {
                    mFee = bean.getHostFeePerMinute();
                    tvName.setText(bean.getNickName());
                    ImageLoaderHelper.loadCircleImage(CommonAVChatActivity.this, bean.getAvatarFull(), ivAvatar, R.drawable.nim_avatar_default);
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
            }

            @Override
            public void onComplete() {
            }
        });
        mChronometer = findViewById(R.id.chronometer);
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        mHandler.post(mDeductRunnable);
    }

    private void hangUp() {
        // The button, Back and a deduct error can all call this; only the first call ends the
        // call.
        if (mEnded) {
            return;
        }
        mEnded = true;
        mHandler.removeCallbacks(mDeductRunnable);
        mChronometer.stop();
        mLiveRepository.endLive(mUserId, mHostId, new DataCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean data) {
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), CommonAVChatActivity.this);
            }

            @Override
            public void onComplete() {
                // Hosts close without rating; other users get minutes × fee, e.g. 3 minutes at fee
                // 5 passes 15.
                if (!AccountRepository.getUserProfiles().isHostStatus()) {
                    EvaluationImpressionActivity.start(CommonAVChatActivity.this, mAccount, mMinutes * mFee);
                }
                // The screen closes only here, after endLive answers, so it stays open while that
                // request runs.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen by itself; it goes through hangUp so the call is also ended
        // on the server.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token drops every pending post on this handler, including a queued deduct.
        mHandler.removeCallbacksAndMessages(null);
        mLiveRepository.onDestroy();
        mSocialProfilesRepository.onDestroy();
    }
}

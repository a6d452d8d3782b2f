/*
 * Shows another user's profile screen, looked up by the user name passed in the start intent, and
 * hosts the actions a viewer can take on it. onCreate reads the signed-in user's profile, binds
 * views and asks SocialProfilesRepository for the viewed profile. When that profile arrives, the
 * success callback fills the status, info fields, tag labels and video-call button, then loads the
 * photo album. Click handlers for chat, video call, follow, voice playback and report all read the
 * shared mSocialProfileBean, and most of them do nothing until it has been loaded.
 */
package cn.evmerix.freelove.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.socialProfile.TabBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.generalProvider.LiveShowRepository;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.freelove.MyApplication;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.adapter.NewAlbumsAdapter;
import cn.evmerix.freelove.dialog.BaseNiceDialog;
import cn.evmerix.freelove.dialog.BuyVipDialog;
import cn.evmerix.freelove.dialog.NiceAlertDialog;
import cn.evmerix.freelove.helper.AvChatHelper;
import cn.evmerix.freelove.helper.ImageLoaderHelper;
import cn.evmerix.freelove.ui.anchorWorkstation.PreViewAlbumActivity;
import cn.evmerix.freelove.ui.index.child.AllCommentActivity;
import cn.evmerix.freelove.ui.index.child.TabAlbumFragment;
import cn.evmerix.freelove.ui.index.child.TabInfoFragment;
import cn.evmerix.freelove.ui.index.child.TabVideoFragment;
import cn.evmerix.freelove.ui.mine.setting.AdverseActivity;
import cn.evmerix.freelove.ui.mine.user.BalanceActivity;
import cn.evmerix.freelove.yunxincall.base.CommonAVChatActivity;

import com.netease.nim.uikit.business.session.audio.AudioPlayable;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Screen state lives in fields that the network callbacks fill and the click handlers read.
 */
public class AnchorInfoDetailActivity extends BaseHeadActivity {

    @BindView(R.id.iv_back_top)
    ImageView mIvBack;
    @BindView(R.id.tv_audio_pic)
    TextView mTvAudio; //语音文字
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_chat)
    TextView mTvChat;
    @BindView(R.id.tv_avChat)
    TextView mTvAvChat;
    @BindView(com.xctd.suilian.R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.ry_label)
    TagFlowLayout mRyLabel;
    @BindView(R.id.rl_effect)
    LinearLayout mRlEffect;
    @BindView(R.id.ll_audio)
    RelativeLayout mLlaudio;
    @BindView(com.xctd.suilian.R.id.tv_chat_status)
    TextView mTvChatStatus;
    @BindView(R.id.new_album)
    RecyclerView albumRecycler;//相册
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.layout_top_bar)
    RelativeLayout mLayoutTopBar;
    @BindView(R.id.tv_age_new)
    TextView mTvAgeNew;
    @BindView(R.id.tv_job_new)
    TextView mTvJobNew;
    @BindView(R.id.tv_location_new)
    TextView mTvLoactionNew;
    @BindView(R.id.tv_price_new)
    TextView mTvPriceNew;
    @BindView(R.id.tv_summary_new)
    TextView mTvSummaryNew;
    @BindView(R.id.layout1)
    RelativeLayout mLayout1;

    @BindView(com.xctd.suilian.R.id.tv_name)
    TextView mTvName;
    @BindView(com.xctd.suilian.R.id.tv_chat_cost)
    TextView mTvChatCost;
    @BindView(com.xctd.suilian.R.id.tv_location)
    TextView mTvLocation;
    @BindView(com.xctd.suilian.R.id.tv_summary)
    TextView mTvSummary;
    @BindView(com.xctd.suilian.R.id.tv_id)
    TextView mTvId;
    @BindView(com.xctd.suilian.R.id.line_view)
    View mLineView;
    @BindView(com.xctd.suilian.R.id.tv_connect_chance)
    TextView mTvConnectChance;
    /**
     * Profile of the user being viewed; null until getDetail succeeds, and chat, follow and call
     * start return early while it is null.
     */
    private SocialProfileBean mSocialProfileBean;
    /**
     * Signed-in user's own profile, taken once in onCreate; its user name is compared with the
     * viewed one so users cannot chat with or follow themselves.
     */
    private SocialProfileBean mUserProfiles;
    private Button mBtnBlack;
    private PopupWindow mPopupWindow;

    private Context mContext = this;

    /**
     * Builds the launch intent; the "userName" extra written here is the key onCreate reads back
     * into mUserName.
     */
    public static void start(Context context, String userName) {
        Intent starter = new Intent(context, AnchorInfoDetailActivity.class);
        starter.putExtra("userName", userName);
        context.startActivity(starter);
    }

    private LiveRepository mLiveRepository;
    private String mUserName;
    /**
     * Mirrors the follow button state; set from the profile in setAnchorInfo and flipped by
     * addFollow and unFollow before their requests return.
     */
    private boolean isFollow = false;
    private SocialProfilesRepository mSocialProfilesRepository;
    private NiceAlertDialog mNiceDialog;
    private Unbinder mUnbinder;
    private MessageAudioControl audioControl;
    private LiveShowRepository mLiveShowRepository;
    /**
     * Photo records and their full-size URLs, kept in the same order so an adapter position, a
     * preview index and a report index all point at the same photo.
     */
    private List<VideoShowBean> mAlbumList;
    private List<String> mAlbumListUrl;
    private NewAlbumsAdapter mNewAlbumsAdapter;
    private Random mRandom;
    /**
     * Nine stroke and text colours for tag labels; setTabs picks one with nextInt(9), which covers
     * indices 0 to 8.
     */
    private String[] labelBg = new String[]{"#FFC0CB", "#FF8247", "#D02090", "#00b0fa", "#71C671", "#d93a49", "#ed1941", "#dd22f1", "#1d953f"};
    private BuyVipDialog mBuyVipDialog;
  /**
   * Repositories and the audio player are created before getDetail runs, because its callback uses
   * them; ButterKnife is bound first so the callback can write to the views.
   */
  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_detail);
        mRandom = new Random();
        mUserProfiles = AccountRepository.getUserProfiles();
        mLiveRepository = new LiveRepository();
        mSocialProfilesRepository = new SocialProfilesRepository();
        mLiveShowRepository = new LiveShowRepository();
        mUserName = getIntent().getStringExtra("userName");
        mUnbinder = ButterKnife.bind(this);
        audioControl = MessageAudioControl.getInstance(this);
        // Enables earphone mode on the shared audio player for the voice clip played from the
        // audio button.
        audioControl.setEarPhoneModeEnable(true);
        getDetail();
        checkAuditMode();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecycler.setLayoutManager(manager);
        mNewAlbumsAdapter = new NewAlbumsAdapter(this);
        // Album taps check that account data has loaded, then apply the VIP gate: positions 0, 1
        // and 2 open for everyone, while a tap on position 3 or later by a non-VIP user opens the
        // buy-VIP dialog instead of the preview.
        mNewAlbumsAdapter.setOnItemListener(new NewAlbumsAdapter.OnItemListener() {
            @Override
            public void onItemListener(int position) {
                if (AccountRepository.getAccountBean() == null) {
                    ToastHelper.ShowToast("账户余额信息读取失败", AnchorInfoDetailActivity.this);
                    return;
                }
                if (position >= 3 && !AccountRepository.getUserProfiles().getVipStatus()) {
                    BuyVipDialog.show(AnchorInfoDetailActivity.this, 2);//提示开通VIP
                }
                else {
                    // Opens the preview on the URL list at the tapped index with the report
                    // request code, so a report from there comes back through onActivityResult.
                    PreViewAlbumActivity.Companion.start(AnchorInfoDetailActivity.this,
                            PreViewAlbumActivity.Companion.getREQUEST_REPORT(),
                            mAlbumListUrl,
                            position,
                            PreViewAlbumActivity.Companion.getMENU_REPORT());
                }
            }
        });
        albumRecycler.setAdapter(mNewAlbumsAdapter);
        // Tapping the tag row opens the full comment list for the same user name.
        mRlEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllCommentActivity.Companion.start(AnchorInfoDetailActivity.this, mUserName);
            }
        });
    }

    /***
     * 主播相册
     */
    private void getAlbum() {
        // Loads the viewed user's photos by profile id with fixed arguments 0 and 20; it needs
        // mSocialProfileBean, so getDetail calls it only after the profile has been stored.
        mLiveShowRepository.getShowPhotoList(mSocialProfileBean.getId(), 0, 20, new DataListCallBack<VideoShowBean>() {
            @Override
            public void onSuccess(ListData<VideoShowBean> data) {
                mAlbumList = data.getList();
                // The URL list is rebuilt from scratch on every load, taking each photo's
                // photoFull in list order.
                if (data != null && data.getList() != null) {
                    mAlbumListUrl = new ArrayList<>();
                    for (int i = 0; i < data.getList().size(); i++) {
                        mAlbumListUrl.add(data.getList().get(i).photoFull);
                    }
                }
                // The adapter receives the same list as mAlbumList, so the tap positions it
                // reports line up with both stored lists.
                mNewAlbumsAdapter.setDataList(data.getList());
                mNewAlbumsAdapter.notifyDataSetChanged();//刷新相册
            }

            @Override
            public void onError(ApiErrorBean bean) {
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Fetches the viewed profile by user name; nothing else on the screen is filled until this
     * succeeds.
     */
    private void getDetail() {
        if (mSocialProfilesRepository != null) {
            mSocialProfilesRepository.getSelfInfo(mUserName, new DataCallBack<SocialProfileBean>() {
                @Override
                public void onSuccess(SocialProfileBean bean) {
                    // Stored before the null check, so a null result leaves mSocialProfileBean
                    // null and every click handler that needs it stays inactive.
                    mSocialProfileBean = bean;
                    //语音的显示和隐藏
                    if (bean == null || bean.getApplyVoice() == null) //判断播放语音的路径
                        mLlaudio.setVisibility(View.GONE);
                    // The voice row is hidden for a null profile or a missing voice path, and for
                    // a null profile nothing further is set up.
                    if (bean == null)
                        return;
                    // The album tab fragment is built here because onActivityResult and the
                    // pager's first page both use it.
                    mTabAlbumFragment = TabAlbumFragment.Companion.getInstance(mSocialProfileBean.getId());
                    onLineStatus(bean);
                    setAnchorInfo(bean);
                    initTabLayout();
                    initAnchorTabs(bean.getUserName());
                    buttonControl();
                    // Album loading goes last because it reads the profile id stored above.
                    getAlbum();
                }


                @Override
                public void onError(ApiErrorBean bean) {
                    ToastHelper.ShowToast(bean.getInfo(), AnchorInfoDetailActivity.this);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Creates the report popup once and reuses it on later taps of the more button; each call
     * shows it below that button.
     */
    private void initPopupWindows() {
        if (mPopupWindow == null) {
            View view = View.inflate(this, R.layout.popup, null);
            // Width 128 dp and height 60 dp are converted to pixels; the last argument makes the
            // popup focusable.
            mPopupWindow = new PopupWindow(view, (int) CommonUtil.convertDpToPixel(128, this),
                    (int) CommonUtil.convertDpToPixel(60, this), true);
            mBtnBlack = (Button) view.findViewById(R.id.week_rank);
            mBtnBlack.setText("举报");
            mBtnBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //举报
                    if (mSocialProfileBean != null) {
                        // The report screen needs the viewed profile id, so while the profile is
                        // missing the tap does nothing and the popup stays open.
                        AdverseActivity.startForHost(AnchorInfoDetailActivity.this, mSocialProfileBean.id);
                        mPopupWindow.dismiss();
                    }
                }
            });
            // A transparent background drawable together with outside-touch lets a tap outside the
            // popup close it.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPopupWindow.showAsDropDown(mIvMore);
    }

    /**
     * Asks for the viewed user's tag list with arguments 0 and 100 and passes it to setTabs.
     */
    private void initAnchorTabs(String userName) {
        mSocialProfilesRepository.anchorTabEffect(userName, 0, 100, new DataListCallBack<TabBean>() {
            @Override
            public void onSuccess(ListData<TabBean> data) {

                setTabs(data.getList());
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), AnchorInfoDetailActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * An empty list hides the tag row, but an adapter is still set, so stale labels are replaced
     * by none.
     */
    private void setTabs(List<TabBean> list) {
        if (list.size() > 0) {
            mRlEffect.setVisibility(View.VISIBLE);
        } else
            mRlEffect.setVisibility(View.GONE);

        mRyLabel.setAdapter(new TagAdapter<TabBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TabBean tabBean) {
                // Each label is inflated from a layout whose background must be a
                // GradientDrawable, because the cast on the next step relies on it.
                TextView tv = (TextView) LayoutInflater.from(mContext).
                        inflate(R.layout.layout_red_label, parent, false);
                GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground();
                // The colour is drawn at random on every getView call, so a label's colour can
                // change when the flow layout rebuilds its views; the same colour is used for the
                // 2 px stroke and the text.
                int color = Color.parseColor(labelBg[mRandom.nextInt(9)]);
                gradientDrawable.setStroke(2, color);
                tv.setTextColor(color);
                tv.setText(tabBean.getName());
                return tv;
            }
        });
    }

    /**
     * 设置主播个人信息
     *
     * @param bean
     */

    private void setAnchorInfo(SocialProfileBean bean) {
        // Fills both the older and the newer info fields from one profile; missing values get
        // placeholder text instead of staying blank.
        mTvId.setText(String.format("ID：%s", bean.getId()));
        mTvName.setText(bean.getNickName());
        // Only a null location gets the placeholder; an empty string is shown as it is.
        mTvLocation.setText(bean.getLocation() == null ? "暂无" : bean.getLocation());
        if (TextUtils.isEmpty(bean.getProfessional())) {
            mTvSummary.setText("未填写");
        } else
            mTvSummary.setText(bean.getProfessional());
        // The age prints its value, for example 25 becomes "25", and a null age shows "--".
        if (bean != null && bean.getAge() != null)
            mTvAgeNew.setText(bean.getAge() + "");
        else
            mTvAgeNew.setText("--");
        if (TextUtils.isEmpty(bean.getProfessional()))
            mTvJobNew.setText("未填写");
        else
            mTvJobNew.setText(bean.getProfessional());
        mTvLoactionNew.setText(bean.getLocation() == null ? "--" : bean.getLocation());//地址
        // The per-minute host fee goes into both price fields; the connection rate is followed by
        // a literal percent sign through the escaped %% in the format.
        mTvPriceNew.setText(String.format("%s钻石/分钟", bean.getHostFeePerMinute()));
        mTvSummaryNew.setText(bean.getIntro());
        mTvConnectChance.setText(String.format("接通率  %s %%", bean.getHostConnectionRate()));
        mTvChatCost.setText(String.format("%s\n钻石/分钟", bean.getHostFeePerMinute()));
        ImageLoaderHelper.loadImage(mContext, bean.getAvatarFull(), mIvBg, R.drawable.pho_default_square);

        // Any non-null follow value counts as followed; only null means not followed, and the
        // button background follows that state.
        if (bean.getIsFollow() == null) {
            isFollow = false;
            mTvFollow.setBackgroundResource(R.drawable.btn_detail_like);
        } else {
            isFollow = true;
            mTvFollow.setBackgroundResource(R.drawable.btn_detail_like_down);
        }
    }

    /**
     * In audit mode the video-call button is removed from the layout; otherwise it is shown.
     */
    private void buttonControl() {
        mTvAvChat.setVisibility(MyApplication.isAuditMode() ? View.GONE : View.VISIBLE);
    }

    /**
     * Status checks run in order of priority: chatting wins over do-not-disturb, which wins over
     * online. For example, a profile that is both online and chatting shows the chatting label,
     * and one that is none of these shows the active label.
     */
    private void onLineStatus(SocialProfileBean bean) {
        if (bean.isChattingStatus()) {
            setOLineStatusType("在聊中", 2);//主播聊中状态
        } else {
            if (bean.isDisturbStatus()) {
                setOLineStatusType("勿扰", 1);//主播勿扰状态
            } else {
                if (bean.isOnlineStatus()) {
                    setOLineStatusType("在线", 0);//在线状态
                } else {
                    // The offline active state reuses type 2, so it gets the same dot as chatting.
                    setOLineStatusType("活跃", 2);  //活跃
                }
            }
        }
    }

    /**
     * One ButterKnife handler serves all six clickable views, dispatching on the view id.
     */
    @OnClick({R.id.iv_back_top, R.id.tv_avChat, R.id.tv_chat, R.id.tv_follow, R.id.tv_audio_pic, R.id.iv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                finish();
                break;
            case R.id.tv_avChat:
                avChat();
                break;
            case R.id.tv_chat:
                chat();
                break;
            case R.id.tv_follow:
                upDateFollow();
                break;
            case R.id.tv_audio_pic://主播语音播放
                // Plays only once the profile has arrived with a voice clip path.
                if (mSocialProfileBean != null && mSocialProfileBean.getApplyVoice() != null)
                    audioControl.startPlayAudio(new AudioPlayable(1L, mSocialProfileBean.getApplyVoice()), null, AudioManager.STREAM_MUSIC, false, 0);
                break;
            case R.id.iv_more:
                // The report popup is offered only once the signed-in profile has been read.
                if (mUserProfiles != null)
                    initPopupWindows();
                break;
            default:
                break;
        }
    }

    /**
     * 聊天
     */
    private void chat() {
        // Opening a chat needs both profiles, a different user on each side and account balance
        // data; each failed check returns, most with a toast.
        if (mSocialProfileBean == null)
            return;
        if (mUserProfiles == null)
            return;
        if (mSocialProfileBean.getUserName().equals(mUserProfiles.getUserName())) {
            ToastHelper.ShowToast("不可以和自己聊天", this);
            return;
        }
        if (AccountRepository.getAccountBean() == null) {
            ToastHelper.ShowToast("账户余额信息读取失败", this);
            return;
        }

        // Starts the one-to-one session using the viewed user's account name.
        NimUIKitImpl.startP2PSession(this, mSocialProfileBean.userName);

    }

    /**
     * 音视频通话
     */
    private void avChat() {
        // Account data is required before any fee check, so a missing account stops the call with
        // a toast.
        AccountBean accountBean;
        if ((accountBean = AccountRepository.getAccountBean()) == null) {
            ToastHelper.ShowToast("账户信息读取失败", this);
            return;
        }
        // The fee falls back to 6 when the viewed profile has not loaded yet.
        int hostFee = mSocialProfileBean == null ? 6 : mSocialProfileBean.getHostFeePerMinute();
        // The balance check is skipped for hosts and in audit mode; otherwise a fee above the
        // available balance blocks the call. For example, a fee of 10 and a balance of 8 shows the
        // top-up dialog, while a balance of 10 goes on to start the call.
        if (!(AccountRepository.getUserProfiles().isHostStatus() || MyApplication.isAuditMode()) && hostFee > accountBean.getBaseAvailable()) {
            // The dialog is built once and kept in mNiceDialog; its right button closes it and
            // opens the balance screen.
            if (mNiceDialog == null) {
                mNiceDialog = new NiceAlertDialog().init()
                        .setTitle("提示")
                        .setContent("您的余额不足与主播通话1分钟，请您充值")
                        .setLeftButton("取消", new NiceAlertDialog.LeftListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setRightButton("充值", new NiceAlertDialog.RightListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                dialog.dismiss();
                                BalanceActivity.start(AnchorInfoDetailActivity.this);
                            }
                        })
                        .init();
            }
            // The text is set again before each show, so a reused dialog always carries the
            // low-balance message.
            mNiceDialog.setContent("您的余额不足与主播通话1分钟，请您充值");
            mNiceDialog.show(getSupportFragmentManager());
        } else {
            // AvChatHelper makes the final decision from both profiles before the call is set up.
            if (AvChatHelper.isStartAvChat(mSocialProfileBean, mUserProfiles, this))
                startLive();
        }
    }

    /**
     * Asks the server to create a call session from the signed-in user's id to the viewed user's
     * id, then opens the video call screen.
     */
    private void startLive() {
        if (mSocialProfileBean == null)
            return;
        // The progress dialog opened here is closed in onComplete.
        showProgressDialog("创建中...");
        mLiveRepository.startLive(mUserProfiles.id, mSocialProfileBean.id, new DataCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean bean) {
                // The call screen opens only when the NIM client is logged in, even after the
                // server has created the session.
                if (NIMClient.getStatus() != StatusCode.LOGINED) {
                    ToastHelper.ShowToast("视频聊天系统登录失败，无法聊天", AnchorInfoDetailActivity.this);
                    return;
                }
                if (mSocialProfileBean != null) {
                    int id = mSocialProfileBean.id;
                    // Launches a video-type call to the viewed user's account name, passing 1 and
                    // the viewed profile id to the call screen.
                    CommonAVChatActivity.launch(AnchorInfoDetailActivity.this, mSocialProfileBean.userName, AVChatType.VIDEO.getValue(), 1, id);
                    Log.d("main", "发起通话");
                }
                else
                    ToastHelper.ShowToast("请检查网络", AnchorInfoDetailActivity.this);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), AnchorInfoDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Following needs both profiles and refuses the user's own profile; the current isFollow value
     * then decides which request is sent.
     */
    private void upDateFollow() {
        if (mSocialProfileBean == null)
            return;
        if (mUserProfiles == null)
            return;
        if (mSocialProfileBean.getUserName().equals(mUserProfiles.getUserName())) {
            ToastHelper.ShowToast("不可以关注自己", this);
            return;
        }

        if (isFollow)
            unFollow();
        else
            addFollow();
    }

    /**
     * The flag and button switch to followed before the request is sent; an error shows the
     * server's message and leaves that switched state in place.
     */
    private void addFollow() {
        isFollow = true;
        mTvFollow.setBackgroundResource(R.drawable.btn_detail_like_down);
        mSocialProfilesRepository.addFollow(mSocialProfileBean.getId(), new DataCallBack<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean bean) {
                ToastHelper.ShowToast(R.string.follow, AnchorInfoDetailActivity.this);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), AnchorInfoDetailActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Clears the followed state and button first, then asks the server to remove the follow.
     */
    private void unFollow() {
        isFollow = false;
        mTvFollow.setBackgroundResource(R.drawable.btn_detail_like);
        mSocialProfilesRepository.unFollow(mSocialProfileBean.getId(), new DataCallBack<EmptyBean>() {
            @Override
            public void onSuccess(EmptyBean bean) {
                ToastHelper.ShowToast("已取消", AnchorInfoDetailActivity.this);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), AnchorInfoDetailActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sets the status text and picks a leading dot by type: 0 online, 1 do-not-disturb, 2
     * chatting.
     */
    public void setOLineStatusType(String status, int type) {
        mTvChatStatus.setText(status);
        switch (type) {
            case 0: //在线
                mTvChatStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.shape_free_point_5), null, null, null);
                break;
            case 1://勿扰
                mTvChatStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.shape_red_busy_5), null, null, null);
                break;
            case 2://聊中
                mTvChatStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.shape_chating_point_5), null, null, null);
                break;
            // Any other type leaves whatever dot the view already had.
            default:
                break;
        }
        // The 6 dp gap between dot and text is applied on every call, whichever type is given.
        mTvChatStatus.setCompoundDrawablePadding((int) CommonUtil.convertDpToPixel(6, mContext));  //drawable的间距
    }

    /**
     * Page titles from resources; their count decides how many pages the tab pager has.
     */
    private String[] titles;

    /**
     * Called from the profile success callback, so titles are loaded only after a profile arrives.
     */
    private void initTabLayout() {
        titles = getResources().getStringArray(R.array.tab_titles);
    }

    /**
     * Butter Knife bindings are released after the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }


    /**
     * Created in getDetail's success callback; it stays null until a profile has loaded.
     */
    private TabAlbumFragment mTabAlbumFragment;

    /**
     * Every result is first passed on to the album tab fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mTabAlbumFragment.onActivityResult(requestCode, resultCode, data);
        // A report coming back from the photo preview maps reportIndex, which defaults to 0, back
        // to the photo list. For example, index 4 sends the id of mAlbumList item 4 to the photo
        // report screen.
        if (requestCode == PreViewAlbumActivity.Companion.getREQUEST_REPORT() && resultCode == RESULT_OK && data != null)
            AdverseActivity.startForPhoto(this, mAlbumList.get(data.getIntExtra("reportIndex", 0)).id);
    }

    /**
     * Pager adapter for the profile tabs; it reads titles, mTabAlbumFragment and
     * mSocialProfileBean, so all three must be set before it is used.
     */
    private class MainTabViewPager extends FragmentStatePagerAdapter {

        MainTabViewPager(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page 0 reuses the album fragment built in getDetail, page 1 shows profile info, and page
         * 2 shows videos for the profile id.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = mTabAlbumFragment;
                    return fragment;
                case 1:
                    fragment = TabInfoFragment.Companion.getInstance(mSocialProfileBean);

                    return fragment;
                case 2:
                    fragment = TabVideoFragment.Companion.getInstance(mSocialProfileBean.getId());
                    return fragment;
            }
            // Any position past 2 gets a new TabInfoFragment built without a profile.
            fragment = new TabInfoFragment();
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from the titles array, so a longer array adds pages that fall
            // through to the default fragment.
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Called once from onCreate. In audit mode it hides the connection rate, the fee and the
     * divider.
     */
    private void checkAuditMode() {
        if (MyApplication.isAuditMode()) {
            // INVISIBLE keeps each hidden view's space in the layout, so the views around it do
            // not shift.
            mTvConnectChance.setVisibility(View.INVISIBLE);
            mTvChatCost.setVisibility(View.INVISIBLE);
            mLineView.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Sets up process-wide state and third-party services when the app process starts. onCreate first
 * swaps a font into Typeface.MONOSPACE by reflection and registers a permission-guarded receiver
 * for the start-live broadcast. In every process it then initializes data, region, metrics,
 * analytics, crash capture, push and the NIM client. Player, deep-link, UI kit and
 * message-listener setup run in the main process only. CustomAttachParser stores ids and a user
 * name from custom attachments in shared fields. The message observer or the broadcast then calls
 * startLive, which asks the server to start a live session and launches a video call.
 */
package cn.evmerix.freelove;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.evmerix.base.region.RegionInit;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.JsonUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.deepLink.DeepLinkActivity;
import cn.evmerix.freelove.mixpush.DemoMixPushMessageHandler;
import cn.evmerix.freelove.photo.PhotoPickerHelper;
import cn.evmerix.freelove.session.SessionHelper;
import cn.evmerix.freelove.yunxincall.NIMInitManager;
import cn.evmerix.freelove.yunxincall.avchat.DemoCache;
import cn.evmerix.freelove.yunxincall.avchat.NimSDKOptionConfig;
import cn.evmerix.freelove.yunxincall.base.CommonAVChatActivity;
import cn.evmerix.freelove.yunxincall.crash.AppCrashHandler;
import cn.evmerix.libUmeng.libUmengInterface;

import com.danikula.videocache.HttpProxyCacheServer;
import com.microquation.linkedme.android.LinkedME;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Filled by intMetrics during onCreate; getScreenWidth and getScreenHeight throw
     * NullPointerException if called before that.
     */
    private static DisplayMetrics metrics;
    private static Context mApplicationContext; //建立一个全局的context变量

    /**
     * Changed only through setAuditMode and kept only in memory, so it is false again on every
     * process start.
     */
    private static boolean isAuditMode = false; //是否审核模式

    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        return metrics.heightPixels;
    }

    public static Context getInstance() {
        return mApplicationContext;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs in attachBaseContext so classes in secondary dex files can load before onCreate
        // uses them.
        MultiDex.install(this);
    }

    /**
     * Asset path of the font that replaceSystemDefaultFont installs as Typeface.MONOSPACE.
     */
    String fontPath = "fonts/pingfang.ttf";


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before anything else in onCreate, so views created later that use MONOSPACE get the
        // replaced font.
        replaceSystemDefaultFont(getApplicationContext(), fontPath);

        // 注册广播 接收开始视频的广播
        StartLiveBroad startLiveBroad = new StartLiveBroad();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.free.startlive");
        // Requiring RECEIVE_MSG limits delivery of com.free.startlive to senders that hold that
        // permission.
        registerReceiver(startLiveBroad, filter, Manifest.permission.RECEIVE_MSG, null);

        // Set before the helper and data initializers, so getInstance returns non-null from this
        // point on.
        mApplicationContext = this;
        PhotoPickerHelper.init(mApplicationContext);

        //获取渠道id
        String channel = UMUtils.getChannelByXML(this);
        // The channel read from the manifest is shared by DataInterface and the Umeng setup.
        DataInterface.init(this, channel, CommonUtil.getVersion(this));
        DemoCache.setContext(this);

        RegionInit.init(this);

        intMetrics();

        //友盟初始化
        initUmeng(channel);


        //奔溃日志捕获
        AppCrashHandler.getInstance(this);

        // 推送托底处理
        NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());

        // 初始化SDK
        NIMClient.init(getApplicationContext(), loginInfo(), NimSDKOptionConfig.getSDKOptions(mApplicationContext));

        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            GSYVideoType.enableMediaCodecTexture();
            GSYVideoManager.instance().setVideoType(this, 1);
            GSYVideoType.setRenderType(2);
            mApplicationContext = this;


            // 深度链接配置
            LinkedME.initialize(this);
            // Turns off immediate handling and names DeepLinkActivity as the activity that
            // receives deep links.
            LinkedME.getInstance().setImmediate(false);
            LinkedME.getInstance().setHandleActivity(DeepLinkActivity.class.getName());

            NIMInitManager.getInstance().init(true);
            NimUIKit.init(this, buildUIKitOptions());
            // 云信配置
            SessionHelper.init();
            // Created only in the main process, so in any other process startLive finds it null
            // and does nothing.
            mLiveRepository = new LiveRepository();
            // 注册消息监听和自定义消息附件解析器
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
            // The parser writes userId, robotId and userName into the shared fields that startLive
            // later reads.
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        }
    }

    /**
     * Uses the stored userName as both account and token, and also sets the UI kit account; with
     * no stored profile it returns null.
     */
    private LoginInfo loginInfo() {
        LoginInfo info = null;
        SocialProfileBean socialProfileBean = AccountRepository.getUserProfiles();
        if (socialProfileBean == null) {
            return info;
        }
        info = new LoginInfo(socialProfileBean.getUserName(), socialProfileBean.getUserName());
        NimUIKit.setAccount(socialProfileBean.getUserName());
        return info;
    }


    /**
     * Reads the default display's size once; later rotation or display changes are not picked up.
     */
    private void intMetrics() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    private void initUmeng(String channel) {
        libUmengInterface.init(this, "YOUR_UMENG_APP_KEY", channel);
        libUmengInterface.setQQZone("", "");
        libUmengInterface.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        UMConfigure.setLogEnabled(true);
    }


    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        // Creates one HttpProxyCacheServer per application on first use; any Context works because
        // it is resolved to the application.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }


    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        return options;
    }


    public static boolean isAuditMode() {
        return isAuditMode;
    }

    public static void setAuditMode(boolean auditMode) {
        isAuditMode = auditMode;
    }

    private LiveRepository mLiveRepository;
    /**
     * Reloaded on every startLive call and checked again inside the success callback.
     */
    SocialProfileBean mSocialProfileBean;


    /**
     * 请求开始视频，成功后发起视频通话
     */
    private void startLive(int robotId, int userId) {

        mSocialProfileBean = AccountRepository.getUserProfiles();
        // The repository exists only in the main process, which is the one that starts the call.
        if (mSocialProfileBean != null && mLiveRepository != null) {
            Log.d("开始弹视频", "pro" + robotId + "---" + userId + mSocialProfileBean.id);

            // The repository call takes userId before robotId, the reverse of this method's
            // parameter order.
            mLiveRepository.startLive(userId, robotId, new DataCallBack<LiveBean>() {
                @Override
                public void onSuccess(LiveBean data) {

                    // The server accepted the request, but without a logged-in NIM session no call
                    // can be placed, so it stops with a toast.
                    if (NIMClient.getStatus() != StatusCode.LOGINED) {
                        ToastHelper.ShowToast("视频聊天系统登录失败，无法聊天", MyApplication.this);
                        return;
                    }
                    if (mSocialProfileBean != null) {
                        Log.d("开始弹视频", "username-->" + mSocialProfileBean.userName);
                        // The call goes to the userName parsed from the last custom attachment,
                        // not the profile name logged above, with robotId passed through.
                        CommonAVChatActivity.launch(MyApplication.this, userName, AVChatType.VIDEO.getValue(), 1, robotId);

                        Log.d("main", "发起通话");
                    } else {
                        ToastHelper.ShowToast("请检查网络", MyApplication.this);

                    }
                }

                @Override
                public void onError(ApiErrorBean error) {
                    // Shows the server's or classifier's message, which can be empty for
                    // cancellations and type mismatches.
                    ToastHelper.ShowToast(error.getInfo(), MyApplication.this);

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Ignores the intent's extras and uses the ids held in the application, so a broadcast before
     * any attachment was parsed passes 0 for both.
     */
    private class StartLiveBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("buyvip", "111111tanchu vips");
            startLive(proid, callid);
        }
    }

    /**
     * Written by CustomAttachParser and read by startLive; they hold the values from the most
     * recent custom attachment.
     */
    private int callid;
    private int proid;
    private String userName;


    // 收到单聊自定义消息时发起视频
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    // Returns early on a null or empty batch.
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    for (IMMessage message : messages) {

                        // Each custom P2P message in a batch triggers its own startLive with the
                        // same shared ids, so a batch of three custom messages sends three start
                        // requests.
                        if (message.getSessionType() == SessionTypeEnum.P2P && message.getMsgType() == MsgTypeEnum.custom) {
                            startLive(proid, callid);

                        }
                    }
                }
            };

    /**
     * 自定义消息解析器
     */
    public class CustomAttachParser implements MsgAttachmentParser {

        @Override
        public MsgAttachment parse(String json) {
            try {
                JSONObject jsonObject = JsonUtils.string2JSONObject(json);
                // getInt and getString throw on a missing key, and the empty catch then leaves the
                // later fields at their earlier values, so old and new values can mix.
                callid = jsonObject.getInt("userId");
                proid = jsonObject.getInt("robotId");
                userName = jsonObject.getString("userName");
            } catch (Exception e) {

            }
            // No attachment object is produced; the parser only updates the shared fields.
            return null;
        }

    }

    /**
     * 替换系统字体
     *
     * @param context       上下文
     * @param fontAssetPath assets下字体路径
     */

    public void replaceSystemDefaultFont(Context context, String fontAssetPath) {
        // createFromAsset throws if the asset is missing, and that exception is not caught here,
        // so it propagates out of onCreate.
        replaceTypefaceField("MONOSPACE", Typeface.createFromAsset(context.getAssets(), fontAssetPath));
    }

    private void replaceTypefaceField(String fieldName, Object value) {
        try {
            // Writes the static field through reflection; a missing field or denied access is only
            // logged, and the system font stays in place.
            Field defaultField = Typeface.class.getDeclaredField(fieldName);
            defaultField.setAccessible(true);
            defaultField.set(null, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Drives WeChat sign-in as a chain of callbacks: the login tap sends the authorization request,
 * onResp receives the result, and each success starts the next step up to loadProfile. The
 * progress dialog stays up from the tap to the last step, and every failure path dismisses it
 * itself. The first-registration flag is written to AccountRepository in onResp and read back in
 * loadProfile, where it chooses the next screen. The tokens are saved before any branch, so the
 * phone binding and profile requests run as the new user.
 */
package cn.evmerix.freelove.ui.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.BindPhoneBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.WXLoginBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.SocialProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.freelove.MainActivity;
import cn.evmerix.freelove.R;
import cn.evmerix.freelove.dialog.BindPhoneDialog;
import cn.evmerix.freelove.ui.mine.user.RegistInfoActivity;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: the WeChat code is checked by the server, which answers a login certificate; that
 * is exchanged for the access token. A user without a phone binds one, then the IM logs in and the
 * own profile is loaded. A first registration goes on to the register form, anyone else to the app.
 */
public class ChooseLoginTypeActivity extends BaseHeadActivity implements IWXAPIEventHandler {
    /**
     * The same id both creates and registers the WeChat API object in onCreate.
     */
    private static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";

    private final UserRepository mUserRepository = new UserRepository();
    private final SocialProfilesRepository mSocialProfilesRepository = new SocialProfilesRepository();
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_login_type);
        getBaseHeadView().showTitle("登录");
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        // Registration happens once, in onCreate, before any tap can call sendReq.
        mWxApi.registerApp(WX_APP_ID);
        findViewById(R.id.tv_wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendAuth.Req req = new SendAuth.Req();
                // The user-info scope is requested, and the state is a fixed string sent with the
                // request.
                req.scope = "snsapi_userinfo";
                req.state = "freelove_login";
                // A dialog is shown only if the request left the app; when sendReq returns false
                // the user sees a toast and can tap again.
                if (mWxApi.sendReq(req, ChooseLoginTypeActivity.this)) {
                    showProgressDialog("登录中...");
                } else {
                    ToastHelper.ShowToast("微信登录失败", ChooseLoginTypeActivity.this);
                }
            }
        });
    }

    @Override
    public void onResp(BaseResp resp) {
        // Rejects both a failed result and a response that is not an authorization reply; a user
        // cancellation gets its own message, and every other failure gets a general one.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            dismissProgressDialog();
            ToastHelper.ShowToast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信授权失败", this);
            return;
        }
        // Sends the authorization code to the server, which answers with the registration state
        // and a login certificate.
        mUserRepository.checkLoginByWX(((SendAuth.Resp) resp).code, new DataCallBack<WXLoginBean>() {
            @Override
            public void onSuccess(WXLoginBean bean) {
                // Stored inverted: a user the server does not know yet is marked as a first
                // registration, which later sends them to RegistInfoActivity.
                AccountRepository.setFirstRegister(!bean.isRegisteredUserFlag());
                login(bean);
            }

            @Override
            public void onError(ApiErrorBean error) {
                dismissProgressDialog();
                ToastHelper.ShowToast(error.getInfo(), ChooseLoginTypeActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void login(final WXLoginBean bean) {
        final String userName = bean.getLoginCert().getUserName();
        // Exchanges the certificate's user name and password for the access, refresh and type
        // tokens.
        mUserRepository.login(userName, bean.getLoginCert().getWeakPassword(), new DataCallBack<AccessTokenBean>() {
            @Override
            public void onSuccess(AccessTokenBean token) {
                // All three tokens and the WeChat-login flag are saved before branching, so both
                // the phone binding and the later profile request see the new session.
                AccountRepository.saveToken(token.access_token);
                AccountRepository.saveTokenType(token.token_type);
                AccountRepository.saveRefreshToken(token.refresh_token);
                AccountRepository.setWxLogin(true);
                if (bean.isBindMobileFlag()) {
                    loginNim(userName);
                } else {
                    // Dismissed before the bind dialog opens, so the progress dialog does not sit
                    // over it.
                    dismissProgressDialog();
                    bindPhone(userName);
                }
            }

            @Override
            public void onError(ApiErrorBean error) {
                dismissProgressDialog();
                ToastHelper.ShowToast(error.getInfo(), ChooseLoginTypeActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The server binds the phone to the user of the token just saved.
     */
    private void bindPhone(final String userName) {
        // Opens the phone-binding dialog and carries on to the IM login only after the server
        // accepts the phone.
        final BindPhoneDialog dialog = new BindPhoneDialog().init();
        dialog.setListener(new BindPhoneDialog.Listener() {
            @Override
            public void bindPhone(String phone, String code, VerifyCodeBean verifyCodeBean) {
                showProgressDialog("绑定中...");
                mUserRepository.bindPhone(phone, code, new DataCallBack<BindPhoneBean>() {
                    @Override
                    public void onSuccess(BindPhoneBean data) {
                        // The bind dialog is closed only on success; after an error it stays open
                        // so the phone or code can be retried.
                        dialog.dismiss();
                        loginNim(userName);
                    }

                    @Override
                    public void onError(ApiErrorBean error) {
                        dismissProgressDialog();
                        ToastHelper.ShowToast(error.getInfo(), ChooseLoginTypeActivity.this);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * The IM account is the user name; a failed IM login leaves chat and calls off but lets the user in.
     */
    private void loginNim(final String userName) {
        // The same user name is passed as both the IM account and its token.
        NIMClient.getService(AuthService.class).login(new LoginInfo(userName, userName))
                .setCallback(new RequestCallbackWrapper<LoginInfo>() {
                    @Override
                    public void onResult(int code, LoginInfo result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS) {
                            NimUIKit.setAccount(userName);
                        } else {
                            ToastHelper.ShowToast("聊天系统登录失败", ChooseLoginTypeActivity.this);
                        }
                        // Runs whatever the IM result, so the user is let in even after a failed
                        // IM login.
                        loadProfile();
                    }
                });
    }

    /**
     * Last step: saves the own profile, then opens the register form or the main screen and closes
     * the login screen.
     */
    private void loadProfile() {
        mSocialProfilesRepository.getMySelfInfo(new DataCallBack<SocialProfileBean>() {
            @Override
            public void onSuccess(SocialProfileBean bean) {
                // The profile is saved before the next screen starts, so that screen can read it
                // from AccountRepository.
                AccountRepository.saveUserProfiles(bean);
                startActivity(new Intent(ChooseLoginTypeActivity.this,
                        AccountRepository.isFirstRegister() ? RegistInfoActivity.class : MainActivity.class));
                finish();
            }

            @Override
            public void onError(ApiErrorBean error) {
                // On error the user stays on this screen, and a new tap starts the whole chain
                // again.
                ToastHelper.ShowToast(error.getInfo(), ChooseLoginTypeActivity.this);
            }

            @Override
            public void onComplete() {
                // Closes the dialog shown at the first tap, after either outcome.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserRepository.onDestroy();
        mSocialProfilesRepository.onDestroy();
    }
}

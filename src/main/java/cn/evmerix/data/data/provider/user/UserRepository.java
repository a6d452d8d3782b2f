/*
 * Handles account requests: phone lookup, verification codes, customer-service accounts, WeChat
 * login, phone binding and password login. Most go through the typed UserApi service, and their
 * replies are handed to ApiCallBack or ApiListCallBack. Login instead posts to the general service
 * at logic-user/oauth/token and names AccessTokenBean, so GeneralApiCallBack can convert the
 * reply. Every call is registered with the base repository before it is enqueued, so onDestroy
 * cancels whatever this repository started.
 */
package cn.evmerix.data.data.provider.user;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.BindPhoneBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.WXLoginBean;
import cn.evmerix.data.data.bean.user.postBean.LoginPostBean;
import cn.evmerix.data.data.bean.user.postBean.PostBindPhoneBean;
import cn.evmerix.data.data.bean.user.postBean.SendVerifyCodePostBean;
import cn.evmerix.data.data.bean.user.postBean.WXLoginPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;
import cn.evmerix.data.http.generalApi.GeneralApi;
import cn.evmerix.data.http.generalCallback.GeneralApiCallBack;

import com.google.gson.JsonObject;

import retrofit2.Call;

public class UserRepository extends BaseRepository {

    /**
     * 按手机号查询用户, 未注册时为 null
     */
    public void getSimpleUserByPhone(String mobile, DataCallBack<UserBean> back) {
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().getSimpleUserByPhone(mobile, null);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCodePostBean(String mobile, DataCallBack<VerifyCodeBean> back) {
        // The mobile number is wrapped in SendVerifyCodePostBean, which becomes the JSON request
        // body.
        Call<ApiResponseBean<VerifyCodeBean>> call = UserApi.getInstance().sendVerifyCodePostBean(new SendVerifyCodePostBean(mobile));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 客服账号
     */
    public void getCustom(DataListCallBack<UserBean> back) {
        // The only query parameter is role=custom. The reply is a list, so ApiListCallBack hands
        // the caller a ListData of UserBean.
        Call<ApiResponseListBean<UserBean>> call = UserApi.getInstance().getCustom(new RetrofitParam().newBuilder()
                .addParam("role", "custom")
                .build());
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(back));
    }

    /**
     * 微信授权登录
     *
     * @param token 微信授权凭证
     */
    public void checkLoginByWX(String token, DataCallBack<WXLoginBean> back) {
        Call<ApiResponseBean<WXLoginBean>> call = UserApi.getInstance().checkLoginByWX(new WXLoginPostBean(token));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 绑定手机
     */
    public void bindPhone(String mobile, String verifyCode, DataCallBack<BindPhoneBean> back) {
        // Mobile number and code travel together in one body, so both must be present in the same
        // request.
        Call<ApiResponseBean<BindPhoneBean>> call = UserApi.getInstance().bindPhone(new PostBindPhoneBean(mobile, verifyCode));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 用户名密码换取登录凭证
     */
    public void login(String userName, String password, DataCallBack<AccessTokenBean> back) {
        // The full path is written out here because this class extends BaseRepository, which has
        // no getMethodUrl prefix helper.
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().postData("logic-user/oauth/token", new LoginPostBean(userName, password));
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<AccessTokenBean>(AccessTokenBean.class, back));
    }
}

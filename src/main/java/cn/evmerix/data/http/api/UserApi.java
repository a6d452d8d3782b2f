/*
 * Declares the user-related HTTP endpoints as a Retrofit interface and hands out one shared
 * implementation of it. Callers get the Service from getInstance, call a method to get a Call,
 * then enqueue it with one of the adapters in the callBack package. Endpoints that return one
 * object are typed ApiResponseBean and match ApiCallBack, which casts the body to that type. The
 * two list endpoints are typed ApiResponseListBean and match ApiListCallBack.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.host.DistUserInfoBean;
import cn.evmerix.data.data.bean.user.BindPhoneBean;
import cn.evmerix.data.data.bean.user.BindPhoneInfoBean;
import cn.evmerix.data.data.bean.user.InvitesCodeBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.WXLoginBean;
import cn.evmerix.data.data.bean.user.postBean.BindInvitesCodePostBean;
import cn.evmerix.data.data.bean.user.postBean.ChangePasswordPostBean;
import cn.evmerix.data.data.bean.user.postBean.PostBindPhoneBean;
import cn.evmerix.data.data.bean.user.postBean.RegisterUserPostBean;
import cn.evmerix.data.data.bean.user.postBean.ResetPasswordPostBean;
import cn.evmerix.data.data.bean.user.postBean.SendVerifyCodePostBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.bean.user.postBean.WXLoginPostBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holder for the lazily created Service; it keeps no per-instance state.
 */
public class UserApi {

    /**
     * This field is public and mutable, so other code can replace it. Setting it to null makes the
     * next getInstance call build a fresh proxy from whatever ApiBuild.getRetrofit returns at that
     * time.
     */
    public static Service instance;

    /**
     * Returns the cached Service, creating it on the first call. Later calls return that same
     * object until instance is reassigned.
     */
    public static Service getInstance() {
        if (instance == null) {
            // Retrofit turns the annotations on Service into requests when its methods are
            // invoked. The base URL and converters come from the Retrofit that ApiBuild supplies,
            // and the relative paths below resolve against that base.
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }

    public interface Service {

        /**
         * 注册用户
         */
        @POST("logic-user/user:users/")
        Call<ApiResponseBean<UserBean>> registerUser(@Body RegisterUserPostBean body);

        /**
         * 重新设置密码
         */
        @PUT("logic-user/user:users/password")
        Call<ApiResponseBean<UserBean>> resetPassword(@Body ResetPasswordPostBean body);

        /**
         * 发送验证码
         */
        @POST("logic-communicate/communicate:verify-code")
        Call<ApiResponseBean<VerifyCodeBean>> sendVerifyCodePostBean(@Body SendVerifyCodePostBean postBean);

        /**
         * 根据用户名获取基础用户信息
         *
         * @param userName
         */
        @GET("logic-user/user:users/byUserName/")
        Call<ApiResponseBean<UserBean>> getSimpleUserByUsername(@Query("userName") String userName,
                                                                @Query("projection") String projection);

        /**
         * 根据手机号获取基础用户信息
         *
         * @param mobile
         */
        @GET("logic-user/user:users/mobile/")
        Call<ApiResponseBean<UserBean>> getSimpleUserByPhone(@Query("mobile") String mobile,
                                                             @Query("projection") String projection);

        /**
         * 根据用户id获取用户信息
         *
         * @param id
         * @param projection
         */
        @GET("logic-user/user:users/{id}")
        Call<ApiResponseBean<UserBean>> getUser(@Path("id") int id,
                                                @Query("projection") String projection);


        /**
         * 更改密码
         *
         * @param body
         */
        @PATCH("logic-user/user:users/password")
        Call<ApiResponseBean<UserBean>> changePassword(@Body ChangePasswordPostBean body);

        /**
         * 编辑用户信息
         *
         * @param id
         * @param body
         */
        @PATCH("logic-user/user:users/{id}")
        Call<ApiResponseBean<UserBean>> editUserInfo(@Path("id") int id,
                                                     @Body UserInfoEditPostBean body);

        /**
         * 绑定邀请码
         *
         * @param body
         */
        @PATCH("logic-user/user:invites")
        Call<ApiResponseBean<InvitesCodeBean>> bindInviteCode(@Body BindInvitesCodePostBean body);

        /**
         * 查询绑定手机信息
         */
        @GET("logic-user/user:users/self/info")
        Call<ApiResponseBean<BindPhoneInfoBean>> bindPhoneInfo();

        /**
         * 绑定手机
         *
         * @param body
         */
        @PUT("logic-user/user:users/mobile")
        Call<ApiResponseBean<BindPhoneBean>> bindPhone(@Body PostBindPhoneBean body);

        /**
         * 替换邀请码绑定
         *
         * @param body
         */
        @PUT("logic-user/user:invites")
        Call<ApiResponseBean<InvitesCodeBean>> replaceInviteCodeBind(@Body BindInvitesCodePostBean body);

        /**
         * 微信授权登录
         *
         * @param postBean
         */
        @POST("logic-user/third:wx-oauth/login/byToken")
        Call<ApiResponseBean<WXLoginBean>> checkLoginByWX(@Body WXLoginPostBean postBean);


        /**
         * 用户按角色查询列表
         *
         * @param params
         */
        @GET("logic-user/user:users/byRole")
        Call<ApiResponseListBean<UserBean>> getCustom(@QueryMap Map<String, String> params);


        /**
         * 查询分销码
         *
         * @param code
         */
        @GET("logic-distribution/dist:users/findByInviteCode/{inviteCode}")
        Call<ApiResponseBean<DistUserInfoBean>> checkDistCode(@Path("inviteCode") String code);

        /**
         * 同步直播间信息
         *
         * @param params
         */
        @PATCH("face-live-host/host:lives/syncLiveRoom")
        Call<ApiResponseBean<EmptyBean>> syncLiveRoom(@QueryMap Map<String, String> params);

        /**
         * 根据用户名批量获取用户信息
         *
         * @param inUserNames
         */
        @GET("logic-user/user:users/byUserNames")
        Call<ApiResponseListBean<UserBean>> getUserByUserName(@Query("inUserNames") String inUserNames);

    }
}

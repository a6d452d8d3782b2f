/*
 * Declares the host-side video call endpoints: call history, start, end and per-minute deduction.
 * Every endpoint takes only a query map, so start, end and deduct are POSTs whose parameters sit
 * in the URL and carry no body. getInstance creates the proxy from ApiBuild once and reuses it
 * afterwards.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class LivesApi {

    public static Service instance;

    /**
     * The first call fixes the proxy; later base-URL changes reach it only through the client
     * interceptor.
     */
    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }

    public interface Service {

        /**
         * 视频通话记录
         */
        @GET("face-live-host/host:lives")
        Call<ApiResponseListBean<LiveBean>> allVideoRecord(@QueryMap Map<String, String> params);

        /**
         * 开始视频通话
         */
        @POST("face-live-host/host:lives/start")
        Call<ApiResponseBean<LiveBean>> startLive(@QueryMap Map<String, String> params);

        /**
         * 挂断
         */
        @POST("face-live-host/host:lives/end")
        Call<ApiResponseBean<LiveBean>> endLive(@QueryMap Map<String, String> params);

        /**
         * 按分钟扣费
         */
        @POST("face-live-host/host:lives/deduct")
        Call<ApiResponseBean<LiveBean>> deduct(@QueryMap Map<String, String> params);
    }
}

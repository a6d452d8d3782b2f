/*
 * Declares the info-service endpoints. Protocol texts and WeChat-account lists are queried by an
 * arbitrary parameter map, and the image check posts a body and returns ApiWyResponseBean.
 * getInstance builds the Retrofit proxy from ApiBuild on first use and then reuses it. The
 * client's interceptor rewrites every request to the current base host, so the cached proxy still
 * follows base-URL changes.
 */
package cn.evmerix.data.http.api;

import cn.evmerix.data.data.bean.protocol.CheckImagePostBean;
import cn.evmerix.data.data.bean.protocol.ImageCheckBean;
import cn.evmerix.data.data.bean.protocol.ProtocolBean;
import cn.evmerix.data.data.bean.protocol.WxBean;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.apiBean.ApiWyResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class InfoApi {

    /**
     * The field is public and mutable; setting it to null makes the next getInstance build from
     * the current Retrofit.
     */
    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }

    public interface Service {

        /**
         * 协议等文本, 按 position 查询
         */
        @GET("logic-info/info:protocols")
        Call<ApiResponseListBean<ProtocolBean>> getProtocols(@QueryMap Map<String, String> params);

        /**
         * 微信号信息
         */
        @GET("logic-info/info:wx-accounts")
        Call<ApiResponseListBean<WxBean>> getWxInfo(@QueryMap Map<String, String> params);

        /**
         * 网络图片检测
         */
        @POST("logic-info/info:image-check")
        Call<ApiWyResponseBean<ImageCheckBean>> checkImage(@Body CheckImagePostBean body);
    }
}

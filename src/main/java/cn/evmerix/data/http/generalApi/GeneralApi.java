/*
 * Provides generic endpoints whose path the caller passes through @Url, so one service serves
 * every repository prefix. Replies stay as raw Gson JSON (a JsonObject, or JsonElement list items)
 * until a callback or ApiResponseListBean.getData converts them. postData serialises any body
 * object with Gson. The proxy is built once from ApiBuild.
 */
package cn.evmerix.data.http.generalApi;

import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通用接口: 地址由各数据仓库给出, 返回数据由回调按类型解析
 */
public class GeneralApi {

    public static Service instance;

    public static Service getInstance() {
        if (instance == null) {
            instance = ApiBuild.getRetrofit().create(Service.class);
        }
        return instance;
    }

    public interface Service {

        @GET
        Call<ApiResponseListBean<JsonElement>> getDataPageList(@Url String url, @QueryMap Map<String, String> params);

        @GET
        Call<ApiResponseBean<JsonObject>> getData(@Url String url, @QueryMap Map<String, String> params);

        @POST
        Call<ApiResponseBean<JsonObject>> postData(@Url String url, @Body Object body);
    }
}

/*
 * Builds and caches the one Retrofit instance that every API service is created from. getRetrofit
 * compares the api.base.url property with the cached base URL and rebuilds when they differ. Its
 * OkHttp interceptor rereads the property on every request and rewrites the target. It also adds
 * the Authorization header whenever a context is set and the user is logged in.
 */
package cn.evmerix.data.http;

import android.os.Handler;
import android.os.Looper;

import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.provider.user.AccountRepository;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 构建. 接口地址取系统属性 api.base.url (默认 http://localhost:8080/), 每次读取;
 * 地址改变时重建, 之前建好的接口实例的请求也转到新地址. 回调在主线程.
 */
public class ApiBuild {
    private static Retrofit sRetrofit;

    public static String getBaseUrl() {
        return System.getProperty("api.base.url", "http://localhost:8080/");
    }

    /**
     * Synchronized, so concurrent callers cannot build two instances at the same moment.
     */
    public static synchronized Retrofit getRetrofit() {
        String baseUrl = getBaseUrl();
        if (sRetrofit == null || !sRetrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        HttpUrl url = chain.request().url();
                        HttpUrl base = HttpUrl.get(getBaseUrl());
                        Request.Builder builder = chain.request().newBuilder()
                                .url(url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build());
                        // The value is the token type, a space, then the token. Without a context
                        // or a login, the request is sent with no Authorization header.
                        if (DataInterface.context != null && AccountRepository.isLogin()) {
                            builder.header("Authorization", AccountRepository.getTokenType() + " " + AccountRepository.getToken());
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}

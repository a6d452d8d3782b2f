/*
 * Turns Retrofit responses for endpoints whose payload is a single JSON object into calls on the
 * app's DataCallBack. On an HTTP 2xx it checks the envelope's success flag and code. It then
 * converts the JsonObject data into the class given at construction, or reports an error. On other
 * HTTP statuses it either treats 401/411 as a lost session (toast plus TokenOverdueEvent) or
 * parses the error body into an ApiErrorBean. onFailure maps transport exceptions to user-facing
 * messages by matching substrings, and every path ends with a single onComplete call.
 */
package cn.evmerix.data.http.generalCallback;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.event.TokenOverdueEvent;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeneralApiCallBack<T> implements Callback<ApiResponseBean<JsonObject>> {

    /**
     * Receives the success, error and completion calls for one request.
     */
    DataCallBack callBack;
    /**
     * Raw Class used as the Gson target for the data field, so the object handed to onSuccess is
     * untyped.
     */
    Class claz;

    public GeneralApiCallBack(Class claz, DataCallBack callBack) {
        this.callBack = callBack;
        this.claz = claz;
    }

    @Override
    public void onResponse(Call<ApiResponseBean<JsonObject>> call, Response<ApiResponseBean<JsonObject>> response) {
        // isSuccessful covers HTTP 2xx only; every other status goes to the error-body branch
        // below.
        if (response.isSuccessful()) {
            // A null body throws inside the try below and is rerouted to onFailure.
            ApiResponseBean apiResponseBean = response.body();
            try {
                // Success needs both the envelope flag and code 0; a true flag with any other code
                // is reported as the fixed no-data error.
                if (apiResponseBean.isSuccess()) {
                    if (apiResponseBean.getCode() == 0) {
                        Gson gson = new Gson();
                        // A fresh Gson converts the JsonObject tree straight into claz; a shape
                        // mismatch throws, is caught below and is reported through onFailure.
                        callBack.onSuccess(gson.fromJson((JsonElement) apiResponseBean.getData(), claz));
                    } else {
                        // A 401 inside a 2xx envelope posts TokenOverdueEvent but still calls
                        // onError, unlike the HTTP 401 path, which reports no error.
                        if(apiResponseBean.getCode() == 401) {
                            // token过期
                            EventBus.getDefault().post(new TokenOverdueEvent());
                        }
                        callBack.onError(ApiErrorBean.create("没有数据"));
                    }
                } else {
                    callBack.onError(ApiErrorBean.create(apiResponseBean.getInfo()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // onFailure already calls onComplete, so the return keeps onComplete from firing
                // twice.
                onFailure(call, e);
                return;
            }
        } else {

            //异地登录401或者411
            if (response.code() == 401 || response.code() == 411) {
                ToastHelper.ShowToast("您的账号已在其他设备上登录", DataInterface.context);
                // token过期
                EventBus.getDefault().post(new TokenOverdueEvent());
            } else {
                try {
                    // If reading or parsing the error body throws, or yields null, the catch
                    // reports the HTTP status code and reason phrase instead.
                    ApiErrorBean apiErrorBean = GsonUtil.jsonToBean(response.errorBody().string(), ApiErrorBean.class);
                    // The body's own code can signal 401 even when the HTTP status is something
                    // else.
                    if (apiErrorBean.getCode() == 401) {
                        ToastHelper.ShowToast("您的账号已在其他设备上登录", DataInterface.context);
                        // token过期
                        EventBus.getDefault().post(new TokenOverdueEvent());
                    } else {
                        // Keeps the HTTP status as the error code, paired with the server's info
                        // text.
                        callBack.onError(ApiErrorBean.create(response.code(), apiErrorBean.getInfo()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(ApiErrorBean.create(response.code(), response.message()));
                }
            }
        }
        callBack.onComplete();
    }

    @Override
    public void onFailure(Call<ApiResponseBean<JsonObject>> call, Throwable t) {
        t.printStackTrace();
        try {
            ApiErrorBean apiErrorBean;
            // Classifies by substring of the message; a null message makes contains throw, which
            // lands in the catch and reports the generic connection error.
            if (t.getMessage().contains("unexpected end of stream on okhttp3.Address@") || t.getMessage().contains("Failed to connect to")) {
                // Connection failures and timeouts share code -10090 and differ only in their
                // text.
                apiErrorBean = ApiErrorBean.create(-10090, "无法链接网络，请检查网络是否通畅");
            } else if (t.getMessage().contains("timeout")) {
                apiErrorBean = ApiErrorBean.create(-10090, "链接超时，请检查网络是否通畅");
            } else if (t.getMessage().contains("Canceled")) {
                // Cancellations and Gson type-mismatch messages such as an unexpected BEGIN_ARRAY
                // produce an error with an empty message.
                apiErrorBean = ApiErrorBean.create("");
            } else if (t.getMessage().contains("com.google.gson.JsonObject")) {
                apiErrorBean = ApiErrorBean.create("");
            } else if (t.getMessage().contains("BEGIN_ARRAY")) {
                apiErrorBean = ApiErrorBean.create("");
            } else {
                // Any other failure passes its raw exception message to the caller.
                apiErrorBean = ApiErrorBean.create(t.getMessage());
            }
            callBack.onError(apiErrorBean);
        } catch (Exception e) {
            callBack.onError(ApiErrorBean.create(-10090, "无法链接网络，请检查网络是否通畅"));
        }
        callBack.onComplete();
    }

}

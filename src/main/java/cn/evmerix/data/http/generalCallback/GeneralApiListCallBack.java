/*
 * Handles list endpoints the same way the single-object callback handles object endpoints,
 * delivering results to a DataListCallBack. Here success depends only on the envelope flag, with
 * no code 0 check. The JsonArray payload is converted by ApiResponseListBean.getData(claz). A
 * failed envelope with code 401 posts TokenOverdueEvent before the info text is reported. HTTP
 * 401/411 handling, error-body parsing and message-based failure mapping follow the same pattern.
 * onFailure also recognizes host-resolution failures and array-shaped mismatches.
 */
package cn.evmerix.data.http.generalCallback;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.event.TokenOverdueEvent;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import com.google.gson.JsonArray;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeneralApiListCallBack<T> implements Callback<ApiResponseListBean<JsonArray>> {

    /**
     * Receives the success, error and completion calls for one list request.
     */
    DataListCallBack dataListCallBack;
    /**
     * Element class handed to getData for converting each array entry.
     */
    Class claz;

    public GeneralApiListCallBack(Class claz, DataListCallBack dataListCallBack) {
        this.dataListCallBack = dataListCallBack;
        this.claz = claz;
    }

    @Override
    public void onResponse(Call<ApiResponseListBean<JsonArray>> call, Response<ApiResponseListBean<JsonArray>> response) {
        if (response.isSuccessful()) {
            try {
                // Reading the body inside the try means a null body also ends up in onFailure.
                ApiResponseListBean<JsonArray> apiResponseBean = response.body();
                if (apiResponseBean.isSuccess()) {
                    // Any exception raised while converting the elements is caught below and
                    // handed to onFailure.
                    dataListCallBack.onSuccess(apiResponseBean.getData(claz));
                } else {
                    // Checked only when isSuccess is false; a successful envelope carrying code
                    // 401 is still delivered as data.
                    if (apiResponseBean.getCode() == 401) {
                        // token过期
                        EventBus.getDefault().post(new TokenOverdueEvent());
                    }
                    dataListCallBack.onError(ApiErrorBean.create(apiResponseBean.getInfo()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The return skips the trailing onComplete, since onFailure already calls it.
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
                    // A null error body, unreadable JSON or a null parse result throws into the
                    // catch, which falls back to the HTTP status line.
                    ApiErrorBean apiErrorBean = GsonUtil.jsonToBean(response.errorBody().string(), ApiErrorBean.class);
                    if (apiErrorBean.getCode() == 401) {
                        ToastHelper.ShowToast("您的账号已在其他设备上登录", DataInterface.context);
                        // token过期
                        EventBus.getDefault().post(new TokenOverdueEvent());
                    } else {
                        dataListCallBack.onError(ApiErrorBean.create(response.code(), apiErrorBean.getInfo()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dataListCallBack.onError(ApiErrorBean.create(response.code(), response.message()));
                }
            }
        }
        dataListCallBack.onComplete();
    }

    @Override
    public void onFailure(Call<ApiResponseListBean<JsonArray>> call, Throwable t) {
        t.printStackTrace();
        try {
            ApiErrorBean apiErrorBean;
            // Unable to resolve host also counts as no connection here, while the object callback
            // sends that message to its raw-message fallback.
            if (t.getMessage().contains("unexpected end of stream on okhttp3.Address@") || t.getMessage().contains("Failed to connect to") || t.getMessage().contains("Unable to resolve host")) {
                apiErrorBean = ApiErrorBean.create(-10090, "无法链接网络，请检查网络是否通畅");
            } else if (t.getMessage().contains("timeout")) {
                apiErrorBean = ApiErrorBean.create(-10090, "链接超时，请检查网络是否通畅");
            } else if (t.getMessage().contains("Canceled")) {
                apiErrorBean = ApiErrorBean.create("");
            } else if (t.getMessage().contains("JSON Array")) {
                apiErrorBean = ApiErrorBean.create("");
            } else if (t.getMessage().contains("BEGIN_ARRAY")) {
                apiErrorBean = ApiErrorBean.create("");
            } else if (t.getMessage().contains("com.google.gson.JsonObject")) {
                apiErrorBean = ApiErrorBean.create("");
            } else {
                apiErrorBean = ApiErrorBean.create(t.getMessage());
            }
            dataListCallBack.onError(apiErrorBean);
        } catch (Exception e) {
            e.printStackTrace();
            // When classification itself throws, as with a null message, the secondary exception's
            // message is reported instead of a fixed network text.
            dataListCallBack.onError(ApiErrorBean.create(e.getMessage()));
        }
        // Runs after onError on every failure path, so the caller always sees completion last.
        dataListCallBack.onComplete();
    }

}

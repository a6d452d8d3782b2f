/*
 * Adapts a Retrofit callback to a DataCallBack for endpoints whose body is an ApiResponseBean.
 * Outcomes end in onComplete, normally after either onSuccess with the unwrapped data or onError
 * with an ApiErrorBean. A 401 also posts TokenOverdueEvent on the default EventBus.
 */
package cn.evmerix.data.http.callBack;

import android.text.TextUtils;
import android.util.Log;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.Config;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.event.TokenOverdueEvent;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallBack<T> implements Callback<T> {

    DataCallBack callBack;

    public ApiCallBack(DataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        ApiResponseBean bean = null;
        try {
            // A 2xx response is cast to ApiResponseBean, so T must be that type. Otherwise the raw
            // error body is read and parsed as JSON into the same wrapper. A null body, an
            // unreadable error body or a failed cast throws into the catch below.
            bean = response.isSuccessful() ? (ApiResponseBean) response.body() :
                    GsonUtil.jsonToBean(new String(response.errorBody().bytes()), ApiResponseBean.class);
            // The wrapper's own success flag decides here, not the HTTP status. For example, a 200
            // whose wrapper reports failure goes to onError with the server's code and info.
            if (bean.isSuccess()) {
                callBack.onSuccess(bean.getData());
            } else {
                if (bean.getCode() == 401) {
                    EventBus.getDefault().post(new TokenOverdueEvent());
                }
                callBack.onError(ApiErrorBean.create(bean.getCode(), bean.getInfo()));
            }
            callBack.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            // A 401 also posts the event. bean may remain null for the log below.
            if (response.code() == 401) {
                EventBus.getDefault().post(new TokenOverdueEvent());
            }
            callBack.onError(ApiErrorBean.create(e.getMessage()));
            callBack.onComplete();
        }
        if (Config.sEnableLog) {
            Log.i("api http", GsonUtil.objectToJson(bean));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        try {
            // Failures are sorted by substrings of the message. The empty check comes first, so
            // the contains calls below never see null.
            if (TextUtils.isEmpty(t.getMessage())) {
                callBack.onError(ApiErrorBean.create("未知错误"));
                callBack.onComplete();
            } else if (t.getMessage().contains("Failed to connect to")) {
                // -10090 marks connection failures; unresolved hosts below get the same code and
                // message.
                callBack.onError(ApiErrorBean.create(-10090, "网络访问出现错误，请稍后重试"));
                callBack.onComplete();
            } else if (t.getMessage().contains("Socket closed") || t.getMessage().contains("Canceled")) {
                callBack.onComplete();
            } else if (t.getMessage().contains("Unable to resolve host")) {
                callBack.onError(ApiErrorBean.create(-10090, "网络访问出现错误，请稍后重试"));
                callBack.onComplete();
            } else {
                callBack.onError(ApiErrorBean.create(t.getMessage()));
                callBack.onComplete();
            }
        } catch (Exception e) {
            // 回调出错时忽略
        }
    }
}

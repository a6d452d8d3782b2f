/*
 * Follows the same flow as the single-object adapter, but for endpoints wrapped in
 * ApiResponseListBean, reporting to a DataListCallBack. A 2xx body is cast to that wrapper and a
 * non-2xx error body is parsed into it. The wrapper's success flag then picks onSuccess with the
 * list data or onError, and a 401 posts TokenOverdueEvent.
 */
package cn.evmerix.data.http.callBack;

import android.text.TextUtils;
import android.util.Log;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.Config;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.event.TokenOverdueEvent;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiListCallBack<T> implements Callback<T> {

    DataListCallBack dataListCallBack;

    public ApiListCallBack(DataListCallBack dataListCallBack) {
        this.dataListCallBack = dataListCallBack;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // bean starts as a placeholder with code -10080. When the parse or cast throws before
        // reassignment, the log line below prints this placeholder rather than null.
        ApiResponseListBean bean = ApiResponseListBean.create(-10080, "转换错误");
        try {
            bean = response.isSuccessful() ? (ApiResponseListBean) response.body() :
                    GsonUtil.jsonToBean(new String(response.errorBody().bytes()), ApiResponseListBean.class);
            if (bean.isSuccess()) {
                dataListCallBack.onSuccess(bean.getData());
            } else {
                if (bean.getCode() == 401) {
                    EventBus.getDefault().post(new TokenOverdueEvent());
                }
                dataListCallBack.onError(ApiErrorBean.create(bean.getCode(), bean.getInfo()));
            }
            dataListCallBack.onComplete();
        } catch (Exception e) {
            // Reached for a null body, a body of another type, an error body that yields no
            // wrapper, or an exception thrown from onSuccess or onError.
            e.printStackTrace();
            // A 401 also posts TokenOverdueEvent.
            if (response.code() == 401) {
                EventBus.getDefault().post(new TokenOverdueEvent());
            }
            dataListCallBack.onError(ApiErrorBean.create(e.getMessage()));
            dataListCallBack.onComplete();
        }
        if (Config.sEnableLog) {
            Log.i("api http", GsonUtil.objectToJson(bean));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        // Unlike ApiCallBack, this method has no surrounding try, so an exception thrown by the
        // callback propagates out of onFailure.
        if (!TextUtils.isEmpty(t.getMessage())) {
            if (t.getMessage().contains("Failed to connect to")) {
                dataListCallBack.onError(ApiErrorBean.create(-10090, "网络访问出现错误，请稍后重试"));
                dataListCallBack.onComplete();
            } else if (t.getMessage().contains("Socket closed") || t.getMessage().contains("Canceled")) {
                dataListCallBack.onComplete();
            } else if (t.getMessage().contains("Unable to resolve host")) {
                dataListCallBack.onError(ApiErrorBean.create(-10090, "网络访问出现错误，请稍后重试"));
                dataListCallBack.onComplete();
            } else {
                dataListCallBack.onError(ApiErrorBean.create(t.getMessage()));
                dataListCallBack.onComplete();
            }
        } else {
            dataListCallBack.onError(ApiErrorBean.create("未知错误"));
            dataListCallBack.onComplete();
        }

    }
}

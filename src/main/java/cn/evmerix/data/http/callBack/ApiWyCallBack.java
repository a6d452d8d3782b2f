/*
 * Adapts Retrofit results for endpoints wrapped in ApiWyResponseBean, reporting to a
 * WyDataCallBack. The flow matches the list adapter: parse the body or error body into the
 * wrapper, dispatch on its success flag, post TokenOverdueEvent on a 401, and finish with
 * onComplete. The difference is that a success delivers two values, the wrapper's data and its
 * result.
 */
package cn.evmerix.data.http.callBack;

import android.text.TextUtils;
import android.util.Log;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.Config;
import cn.evmerix.data.data.callBack.WyDataCallBack;
import cn.evmerix.data.event.TokenOverdueEvent;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiWyResponseBean;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiWyCallBack<T> implements Callback<T> {

    WyDataCallBack dataListCallBack;

    public ApiWyCallBack(WyDataCallBack dataListCallBack) {
        this.dataListCallBack = dataListCallBack;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // This placeholder has code -10080; it is logged in place of a parsed wrapper when the
        // parse or cast throws first.
        ApiWyResponseBean bean = ApiWyResponseBean.create(-10080, "转换错误");
        try {
            bean = response.isSuccessful() ? (ApiWyResponseBean) response.body() :
                    GsonUtil.jsonToBean(new String(response.errorBody().bytes()), ApiWyResponseBean.class);
            if (bean.isSuccess()) {
                // onSuccess runs before onResult. If onSuccess throws, onResult is skipped and the
                // catch sends onError instead.
                dataListCallBack.onSuccess(bean.getData());
                dataListCallBack.onResult(bean.getResult());
            } else {
                if (bean.getCode() == 401) {
                    EventBus.getDefault().post(new TokenOverdueEvent());
                }
                dataListCallBack.onError(ApiErrorBean.create(bean.getCode(), bean.getInfo()));
            }
            dataListCallBack.onComplete();
        } catch (Exception e) {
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
        // Appending an empty string means a null message is logged as the text null.
        Log.d("Retrofit:onFailure", t.getMessage() + "");
        // The branching is the same as in the other adapters, again without a try, so callback
        // exceptions leave this method.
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

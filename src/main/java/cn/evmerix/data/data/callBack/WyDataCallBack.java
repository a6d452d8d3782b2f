/*
 * Callback offering a parsed list, the raw JSON string, an ApiErrorBean error and a completion
 * hook.
 */
package cn.evmerix.data.data.callBack;

import cn.evmerix.data.http.apiBean.ApiErrorBean;

import java.util.List;

public interface WyDataCallBack<T> {
    void onSuccess(List<T> result);

    void onResult(String json);

    void onError(ApiErrorBean error);

    void onComplete();
}

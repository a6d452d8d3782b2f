/*
 * Callback for paged requests: a ListData page on success, an ApiErrorBean on error, plus a
 * separate completion hook.
 */
package cn.evmerix.data.data.callBack;

import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;

public interface DataListCallBack<T> {
    void onSuccess(ListData<T> result);
    void onError(ApiErrorBean error);
    void onComplete();
}

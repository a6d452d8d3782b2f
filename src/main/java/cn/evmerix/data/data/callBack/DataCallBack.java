/*
 * Result listener with success, error and completion hooks; every subclass must implement all
 * three.
 */
package cn.evmerix.data.data.callBack;

import cn.evmerix.data.http.apiBean.ApiErrorBean;

public abstract class DataCallBack<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(ApiErrorBean error);

    public abstract void onComplete();
}

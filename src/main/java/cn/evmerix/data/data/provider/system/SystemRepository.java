/*
 * Talks to the system service. getUpdateInfo GETs logic-system/system:update-info, and feedback
 * POSTs the FeedbackBean to logic-system/system:feedbacks. Both register the call with the base
 * repository and give GeneralApiCallBack the target class, so callers receive UpdateInfoBean or
 * EmptyBean.
 */
package cn.evmerix.data.data.provider.system;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.feeback.FeedbackBean;
import cn.evmerix.data.data.bean.system.UpdateInfoBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.BaseGeneralRepository;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.generalApi.GeneralApi;
import cn.evmerix.data.http.generalCallback.GeneralApiCallBack;

import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * description:版本更新、意见反馈
 */
public class SystemRepository extends BaseGeneralRepository {

    private static String LOGIC_SYSTEM = "logic-system/";

    @Override
    public String getMethodUrl(String method) {
        return LOGIC_SYSTEM + method;
    }

    /**
     * 版本更新信息 (appDistribStatus 为审核模式)
     */
    public void getUpdateInfo(DataCallBack<UpdateInfoBean> callBack) {
        // RetrofitParam is built with no parameters added, so the query map is empty and only the
        // path selects the data.
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().getData(getMethodUrl("system:update-info"), new RetrofitParam().newBuilder().build());
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<UpdateInfoBean>(UpdateInfoBean.class, callBack));
    }

    /**
     * 意见反馈 / 举报 (type: SYSTEM 系统反馈, HOST 反馈主播)
     */
    public void feedback(FeedbackBean feedbackBean, DataCallBack<EmptyBean> callBack) {
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().postData(getMethodUrl("system:feedbacks"), feedbackBean);
        addApiCall(call);
        // EmptyBean is used because the caller only learns whether the feedback succeeded or
        // failed.
        call.enqueue(new GeneralApiCallBack<EmptyBean>(EmptyBean.class, callBack));
    }
}

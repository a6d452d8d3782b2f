/*
 * Wraps the live video-call endpoints of LivesApi. Each method builds a string parameter map with
 * RetrofitParam's builder, gets a Retrofit Call, registers it through BaseRepository's addApiCall
 * and enqueues it, so the result reaches the caller's DataCallBack or DataListCallBack
 * asynchronously. The two record queries take the current user's id from the profile cached in
 * AccountRepository. The start, hang-up and charge requests take both ids from the caller.
 */
package cn.evmerix.data.data.provider.live;

import android.util.Log;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.api.LivesApi;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.Map;

import retrofit2.Call;

public class LiveRepository extends BaseRepository {
    /**
     * 视频通话记录
     *
     * @param distinct 指定用户去重 {@code false} 不去重,{@code true} 去重
     * @param page     页码
     * @param size     条数
     * @param back     回调
     */
    public void videoRecordList(boolean distinct, int page, int size, DataListCallBack<LiveBean> back) {
        // The query key depends on the cached profile's host flag. A profile whose isHostStatus is
        // true sends its id as hostId; any other profile sends it as userId. This lets one
        // endpoint return records from either the host's side or the caller's side.
        String key = "userId";
        if (AccountRepository.getUserProfiles().isHostStatus()) {
            key = "hostId";
        }
        // distinct goes in as the string "true" or "false", since the parameter map holds only
        // strings.
        Map<String, String> param = new RetrofitParam().newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam(key, AccountRepository.getUserProfiles().id)
                .addParam("distinct", String.valueOf(distinct))
                .build();
        Call<ApiResponseListBean<LiveBean>> call = LivesApi.getInstance().allVideoRecord(param);
        // Every method here registers its call with addApiCall before enqueue, so the base class
        // holds the call before any response can arrive.
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(back));
    }

    /**
     * 开始视频通话
     */
    public void startLive(int userId, int hostId, DataCallBack<LiveBean> back) {
        // These requests send the same userId/hostId pair as endLive and deduct. The three differ
        // only in which LivesApi endpoint they call.
        Map<String, String> param = new RetrofitParam().newBuilder()
                .addParam("userId", userId)
                .addParam("hostId", hostId)
                .build();
        Call<ApiResponseBean<LiveBean>> call = LivesApi.getInstance().startLive(param);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 视频通话记录 按主播查看
     *
     * @param page   页码
     * @param size   条数
     * @param distinct   是否去重
     * @param back   回调
     */
    public void videoRecordListByHostId(int page, int size,boolean distinct, DataListCallBack<LiveBean> back) {
        // Unlike videoRecordList, this method always keys by hostId with the cached profile id,
        // whatever isHostStatus says. Both methods hit allVideoRecord. For a non-host profile with
        // id 7, videoRecordList sends userId=7 while this method sends hostId=7.
        Map<String, String> param = new RetrofitParam().newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("hostId", AccountRepository.getUserProfiles().id)
                .addParam("distinct", String.valueOf(distinct))
                .build();
        Call<ApiResponseListBean<LiveBean>> call = LivesApi.getInstance().allVideoRecord(param);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(back));
    }

    /**
     * 挂断电话
     */
    public void endLive(int userId, int hostId, DataCallBack<LiveBean> back) {
        Log.d("main-live", "调用了挂断电话接口");
        Map<String, String> param = new RetrofitParam().newBuilder()
                .addParam("userId", userId)
                .addParam("hostId", hostId)
                .build();
        Call<ApiResponseBean<LiveBean>> call = LivesApi.getInstance().endLive(param);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }

    /**
     * 扣费
     */
    public void deduct(int userId, int hostId, DataCallBack<LiveBean> back) {
        Map<String, String> param = new RetrofitParam().newBuilder()
                .addParam("userId", userId)
                .addParam("hostId", hostId)
                .build();
        Call<ApiResponseBean<LiveBean>> call = LivesApi.getInstance().deduct(param);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(back));
    }
}

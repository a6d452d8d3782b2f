/*
 * Fetches informational content through InfoApi: protocol entries for a position, WeChat-related
 * entries, and a check on a network image. The two list queries build a parameter map and return
 * results through ApiListCallBack. The image check instead posts a CheckImagePostBean body and
 * uses the separate ApiWy response and callback types. Every call is registered with addApiCall
 * before it is enqueued.
 */
package cn.evmerix.data.data.provider.protocol;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.protocol.CheckImagePostBean;
import cn.evmerix.data.data.bean.protocol.ImageCheckBean;
import cn.evmerix.data.data.bean.protocol.ProtocolBean;
import cn.evmerix.data.data.bean.protocol.WxBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.callBack.WyDataCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.InfoApi;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.apiBean.ApiWyResponseBean;
import cn.evmerix.data.http.callBack.ApiListCallBack;
import cn.evmerix.data.http.callBack.ApiWyCallBack;

import java.util.Map;

import retrofit2.Call;

public class ProtocolRepository extends BaseRepository {

    /**
     * 获取相关信息
     */
    public void getProtocols(String position, DataListCallBack<ProtocolBean> back) {
        // Paging is fixed at page 0 with size 20, so at most the first 20 entries for the given
        // position are requested.
        Map<String, String> param = new RetrofitParam().newBuilder()
                .addParam("position", position)
                .addPage(0)
                .addSize(20)
                .build();
        Call<ApiResponseListBean<ProtocolBean>> call = InfoApi.getInstance().getProtocols(param);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(back));

    }

    /**
     * 获取微信相关信息
     */
    public void getWxInfo(DataListCallBack<WxBean> back) {
        // No parameters are added, so the request carries only what RetrofitParam's builder itself
        // puts in the map.
        Map<String, String> param = new RetrofitParam().newBuilder()
                .build();
        Call<ApiResponseListBean<WxBean>> call = InfoApi.getInstance().getWxInfo(param);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(back));

    }

    /**
     * 检查网络图片
     *
     * @param back   回调
     */
    public void checkImage(String bucket, WyDataCallBack<ImageCheckBean> back) {
        // The bucket string is wrapped in a request body rather than a parameter map. The result
        // returns through WyDataCallBack instead of a list callback.
        Call<ApiWyResponseBean<ImageCheckBean>> call = InfoApi.getInstance().checkImage(new CheckImagePostBean(bucket));
        addApiCall(call);
        call.enqueue(new ApiWyCallBack<>(back));
    }
}

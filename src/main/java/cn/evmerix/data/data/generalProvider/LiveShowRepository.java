/*
 * Issues show-photo and show-video requests through GeneralApi. Each public method builds a query
 * map with RetrofitParam or picks a body, then calls getList or post. Those helpers prefix the
 * path with logic-social/, register the Call with addApiCall and enqueue it asynchronously. List
 * results are parsed as VideoShowBean pages and post results as EmptyBean, each delivered to the
 * caller's callback.
 */
package cn.evmerix.data.data.generalProvider;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.bean.video.postBean.PostShowPhotoBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.generalApi.GeneralApi;
import cn.evmerix.data.http.generalCallback.GeneralApiCallBack;
import cn.evmerix.data.http.generalCallback.GeneralApiListCallBack;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;

/**
 * description:主播展示 (相册照片、视频)
 */
public class LiveShowRepository extends BaseGeneralRepository {

    /**
     * Same text as the prefix in SocialProfilesRepository, kept as a separate field.
     */
    private static String LOGIC_SOCIAL = "logic-social/";

    @Override
    public String getMethodUrl(String method) {
        // For example, show:photos becomes logic-social/show:photos.
        return LOGIC_SOCIAL + method;
    }

    private void getList(String method, Map<String, String> params, DataListCallBack<VideoShowBean> callBack) {
        Call call = GeneralApi.getInstance().getDataPageList(getMethodUrl(method), params);
        // Registered with the repository before enqueueing, so the call is already tracked when it
        // starts.
        addApiCall(call);
        call.enqueue(new GeneralApiListCallBack<VideoShowBean>(VideoShowBean.class, callBack));
    }

    private void post(String method, Object body, DataCallBack<EmptyBean> callBack) {
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().postData(getMethodUrl(method), body);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<EmptyBean>(EmptyBean.class, callBack));
    }

    /**
     * 用户的相册照片
     */
    public void getShowPhotoList(int userId, int page, int size, DataListCallBack<VideoShowBean> callBack) {
        // Shares the path show:photos with postShowPhotos; only the GeneralApi method used, page
        // list or post, tells the two requests apart.
        getList("show:photos", new RetrofitParam().newBuilder()
                .addParam("userId", userId)
                .addPage(page)
                .addSize(size)
                .build(), callBack);
    }

    /**
     * 自己的相册照片
     */
    public void getSelfShowPhotoList(int page, int size, DataListCallBack<VideoShowBean> callBack) {
        getList("show:photos/self", new RetrofitParam().newBuilder().addPage(page).addSize(size).build(), callBack);
    }

    /**
     * 上传相册照片
     */
    public void postShowPhotos(PostShowPhotoBean postBean, DataCallBack<EmptyBean> callBack) {
        post("show:photos", postBean, callBack);
    }

    /**
     * 删除相册照片
     */
    public void deleteShowPhoto(int id, DataCallBack<EmptyBean> callBack) {
        // Deletion is a post of an empty JSON object with the id in the path, so id 12 posts to
        // logic-social/show:photos/12/delete.
        post("show:photos/" + id + "/delete", new JsonObject(), callBack);
    }

    /**
     * 所有视频
     */
    public void getAllShowVideoList(int page, int size, DataListCallBack<VideoShowBean> callBack) {
        getList("show:videos", new RetrofitParam().newBuilder().addPage(page).addSize(size).build(), callBack);
    }
}

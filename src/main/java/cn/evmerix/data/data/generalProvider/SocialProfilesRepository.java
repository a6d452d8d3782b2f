/*
 * Wraps profile, follow, level, anchor-application, tag and comment requests under logic-social/.
 * Every public method picks a path and either a query map or a body, then calls one of three
 * private helpers. getList serves paged lists, get fetches a single object with an empty query
 * map, and post sends bodies. Each helper prefixes the path, registers the Call with addApiCall,
 * and enqueues it with a GeneralApiCallBack or GeneralApiListCallBack. That callback parses into
 * the given Class and reports to the caller. Raw Class and callback types let one helper serve
 * every result type.
 */
package cn.evmerix.data.data.generalProvider;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.socialProfile.ApplyAnchorResultBean;
import cn.evmerix.data.data.bean.socialProfile.CommentBean;
import cn.evmerix.data.data.bean.socialProfile.LevelAccountBean;
import cn.evmerix.data.data.bean.socialProfile.PostSocialProfileBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.socialProfile.TabBean;
import cn.evmerix.data.data.bean.socialProfile.postBean.PostApplyAnchorBean;
import cn.evmerix.data.data.bean.socialProfile.postBean.PostCommentBean;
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
 * description:用户社交资料、关注、主播申请、标签与评价
 */
public class SocialProfilesRepository extends BaseGeneralRepository {

    private static String LOGIC_SOCIAL = "logic-social/";

    @Override
    public String getMethodUrl(String method) {
        // For example, profile:comments becomes logic-social/profile:comments.
        return LOGIC_SOCIAL + method;
    }

    /**
     * With raw types the compiler does not match claz against the callback's element type, so
     * callers must pass the class their callback expects.
     */
    private void getList(String method, Map<String, String> params, Class claz, DataListCallBack callBack) {
        Call call = GeneralApi.getInstance().getDataPageList(getMethodUrl(method), params);
        addApiCall(call);
        call.enqueue(new GeneralApiListCallBack<>(claz, callBack));
    }

    private void get(String method, Class claz, DataCallBack callBack) {
        // The query map is always empty, so every input for get travels in the path.
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().getData(getMethodUrl(method), new RetrofitParam().newBuilder().build());
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<>(claz, callBack));
    }

    private void post(String method, Object body, Class claz, DataCallBack callBack) {
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().postData(getMethodUrl(method), body);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<>(claz, callBack));
    }

    /**
     * Shared query for user-scoped lists; for example ("u1", 0, 20) gives userName=u1, page=0 and
     * size=20.
     */
    private Map<String, String> userPage(String userName, int page, int size) {
        return new RetrofitParam().newBuilder()
                .addParam("userName", userName)
                .addPage(page)
                .addSize(size)
                .build();
    }

    /**
     * 推荐用户列表
     *
     * @param gender     性别
     * @param hostStatus 是否只看主播
     */
    public void getRecommendsUserList(int gender, boolean hostStatus, int page, int size, DataListCallBack<SocialProfileBean> callBack) {
        Map<String, String> params = new RetrofitParam().newBuilder()
                .addParam("gender", gender)
                .addParam("hostStatus", String.valueOf(hostStatus))
                .addPage(page)
                .addSize(size)
                .build();
        getList("profile:profiles/recommends", params, SocialProfileBean.class, callBack);
    }

    /**
     * 关注
     *
     * @param id 资料id
     */
    public void addFollow(int id, DataCallBack<EmptyBean> callBack) {
        // Follow and unfollow differ only by the /cancel suffix and both post an empty JSON
        // object, so id 7 posts to logic-social/profile:follows/7 or .../7/cancel.
        post("profile:follows/" + id, new JsonObject(), EmptyBean.class, callBack);
    }

    /**
     * 取消关注
     */
    public void unFollow(int id, DataCallBack<EmptyBean> callBack) {
        post("profile:follows/" + id + "/cancel", new JsonObject(), EmptyBean.class, callBack);
    }

    /**
     * 按用户名获取资料, isFollow 不为 null 表示已关注
     */
    public void getSelfInfo(String userName, DataCallBack<SocialProfileBean> callBack) {
        get("profile:profiles/byUserName/" + userName, SocialProfileBean.class, callBack);
    }

    /**
     * 获取自己的资料
     */
    public void getMySelfInfo(DataCallBack<SocialProfileBean> callBack) {
        get("profile:profiles/self", SocialProfileBean.class, callBack);
    }

    /**
     * 修改自己的资料
     */
    public void upDateSelfInfo(PostSocialProfileBean postBean, DataCallBack<SocialProfileBean> callBack) {
        // The reply is parsed as a full SocialProfileBean, so the caller can refresh its copy from
        // the result.
        post("profile:profiles/self", postBean, SocialProfileBean.class, callBack);
    }

    /**
     * 修改免打扰状态
     */
    public void upDateDisturbStatus(boolean disturbStatus, DataCallBack<SocialProfileBean> callBack) {
        JsonObject body = new JsonObject();
        // The body is built inline as {"disturbStatus": true or false} instead of through
        // PostSocialProfileBean.
        body.addProperty("disturbStatus", disturbStatus);
        post("profile:profiles/self/disturb", body, SocialProfileBean.class, callBack);
    }

    /**
     * 设置每分钟通话收费
     */
    public void upDateHostFee(int hostFeePerMinute, DataCallBack<SocialProfileBean> callBack) {
        JsonObject body = new JsonObject();
        // A whole number of diamonds, like SocialProfileBean.hostFeePerMinute; 30 sends
        // {"hostFeePerMinute":30}.
        body.addProperty("hostFeePerMinute", hostFeePerMinute);
        post("profile:profiles/self/fee", body, SocialProfileBean.class, callBack);
    }

    /**
     * 用户等级
     */
    public void levelAccount(DataCallBack<LevelAccountBean> callBack) {
        get("profile:level-accounts/self", LevelAccountBean.class, callBack);
    }

    /**
     * 关注的人
     */
    public void followingList(String userName, int page, int size, DataListCallBack<SocialProfileBean> callBack) {
        // Both follow lists use the same userPage query; only the path differs.
        getList("profile:follows/following", userPage(userName, page, size), SocialProfileBean.class, callBack);
    }

    /**
     * 喜欢我的人, 列表元素为 SocialProfileBean
     */
    public void followerList(String userName, int page, int size, DataListCallBack<?> callBack) {
        // Takes a wildcard callback, so the compiler does not tie it to SocialProfileBean, yet
        // items are still parsed as SocialProfileBean.
        getList("profile:follows/follower", userPage(userName, page, size), SocialProfileBean.class, callBack);
    }

    /**
     * 最新的主播申请, 没有申请过时为 null
     */
    public void getNewApplyAnchor(DataCallBack<ApplyAnchorResultBean> callBack) {
        get("profile:apply-anchors/self/newest", ApplyAnchorResultBean.class, callBack);
    }

    /**
     * 申请主播 (实名认证)
     */
    public void applyAnchor(String realName, String idCardNo, DataCallBack<ApplyAnchorResultBean> callBack) {
        // Name and ID number travel in a PostApplyAnchorBean body, and the reply is parsed as
        // ApplyAnchorResultBean, whose auditStatus gives the review state.
        post("profile:apply-anchors", new PostApplyAnchorBean(realName, idCardNo), ApplyAnchorResultBean.class, callBack);
    }

    /**
     * 主播印象标签
     */
    public void anchorTabEffect(String userName, int page, int size, DataListCallBack<TabBean> callBack) {
        // Tags reuse userPage, so they are paged like comments even though each TabBean holds only
        // a name.
        getList("profile:tabs", userPage(userName, page, size), TabBean.class, callBack);
    }

    /**
     * 主播评价列表
     */
    public void anchorCommentList(String userName, int page, int size, DataListCallBack<CommentBean> callBack) {
        getList("profile:comments", userPage(userName, page, size), CommentBean.class, callBack);
    }

    /**
     * 评价主播
     */
    public void postComment(String hostUserName, int star, String tags, String content, DataCallBack<CommentBean> callBack) {
        // tags must already be comma-joined; the reply is parsed as a CommentBean.
        post("profile:comments", new PostCommentBean(hostUserName, star, tags, content), CommentBean.class, callBack);
    }
}

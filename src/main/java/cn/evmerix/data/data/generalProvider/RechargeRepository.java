/*
 * Wraps the transaction service's recharge, withdrawal and account endpoints as asynchronous
 * calls. Each request method follows one path: it builds a query map with RetrofitParam or a
 * request body, resolves the path with getMethodUrl, gets a Call from the GeneralApi singleton,
 * hands it to addApiCall, and then enqueues it with a GeneralApiCallBack or GeneralApiListCallBack
 * that wraps the caller's callback and the expected bean class. Paged endpoints use
 * getDataPageList and a DataListCallBack. Single-object endpoints use getData or postData and a
 * DataCallBack. No method returns a value; results arrive only through the supplied callback.
 */
package cn.evmerix.data.data.generalProvider;

import cn.evmerix.data.data.RetrofitParam;
import cn.evmerix.data.data.bean.EmptyBean;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.accountInfo.AccountIncomeBean;
import cn.evmerix.data.data.bean.accountInfo.WithdrawRecordBean;
import cn.evmerix.data.data.bean.pay.PostBindWithdrawAccountsBean;
import cn.evmerix.data.data.bean.pay.PostCreateRechargeOrder;
import cn.evmerix.data.data.bean.pay.PostWithdrawBean;
import cn.evmerix.data.data.bean.pay.PostWithdrawNew;
import cn.evmerix.data.data.bean.pay.RechargeConfigsBean;
import cn.evmerix.data.data.bean.pay.RechargeOrderBean;
import cn.evmerix.data.data.bean.pay.WithdrawAccountBean;
import cn.evmerix.data.data.bean.pay.WithdrawPlanBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.generalApi.GeneralApi;
import cn.evmerix.data.http.generalCallback.GeneralApiCallBack;
import cn.evmerix.data.http.generalCallback.GeneralApiListCallBack;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * description:通用充值数据
 */

public class RechargeRepository extends BaseGeneralRepository {
    /**
     * Prefix put in front of every method name passed to getMethodUrl, so changing it moves every
     * endpoint in this class at once.
     */
    private static String LOGIC_PAY = "logic-transaction/";

    /**
     * Builds the path by plain concatenation, so "recharge:configs" becomes
     * "logic-transaction/recharge:configs"; a method string with a leading slash would produce a
     * double slash.
     */
    @Override
    public String getMethodUrl(String method){
        return LOGIC_PAY + method;
    }
//    ==============================创建充值用户的充值订单=============================

    /**
     * 获取用户充值订单列表
     * @param page 页码
     * @param size 页大小
     * @param callBack 回调函数
     */
    public void getRechargeOrderList(int page,int size,final DataListCallBack<RechargeOrderBean> callBack){
        // Only paging entries go into the query map; this list shares its path with
        // createRechargeOrder and differs from it by using a paged GET instead of a POST.
        Map<String,String> params = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .build();

        // getDataPageList is the paged fetch used by every list method here, and its result goes
        // to GeneralApiListCallBack rather than the single-object wrapper.
        Call call = GeneralApi.getInstance().getDataPageList(getMethodUrl("recharge:orders"),params);
        // Each call is passed to addApiCall before enqueue, so it is registered before any
        // response can arrive.
        addApiCall(call);
        // enqueue runs the request asynchronously; RechargeOrderBean.class is passed along with
        // callBack as the element type for the wrapper.
        call.enqueue(new GeneralApiListCallBack<RechargeOrderBean>(RechargeOrderBean.class,callBack));
    }

    /**
     * 创建用户充值订单
     * @param orderBean 订单数据
     * @param dataCallBack 回调
     */
    public void createRechargeOrder(PostCreateRechargeOrder orderBean, final DataCallBack<RechargeOrderBean> dataCallBack){
        // Sends orderBean as the POST body to the same recharge:orders path that the list method
        // reads, and expects one RechargeOrderBean back.
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().postData(getMethodUrl("recharge:orders"),orderBean);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<RechargeOrderBean>(RechargeOrderBean.class,dataCallBack));
    }
//    ==============================创建充值用户的充值订单=============================

    /**
     * 充值配置信息
     * @param page 页码
     * @param size 页大小
     * @param callBack 回调函数
     */
    public void rechargeConfigs(int page,int size,final DataListCallBack<RechargeConfigsBean> callBack){
        // Paged configs without a vestNo filter; the overload below adds vestNo as an extra query
        // entry on the same path.
        Map<String,String> params = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .build();

        Call call = GeneralApi.getInstance().getDataPageList(getMethodUrl("recharge:configs"),params);
        addApiCall(call);
        call.enqueue(new GeneralApiListCallBack<RechargeConfigsBean>(RechargeConfigsBean.class,callBack));
    }

    /**
     * 充值配置信息
     * @param vestNo 马甲号
     * @param page 页码
     * @param size 页大小
     * @param callBack 回调函数
     */
    public void rechargeConfigs(int vestNo,int page, int size, final DataListCallBack<RechargeConfigsBean> callBack){
        // With page 1, size 10 and vestNo 3, the map carries the two paging entries plus vestNo=3.
        Map<String,String> params = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .addParam("vestNo",vestNo)
                .build();

        Call call = GeneralApi.getInstance().getDataPageList(getMethodUrl("recharge:configs"),params);
        addApiCall(call);
        call.enqueue(new GeneralApiListCallBack<RechargeConfigsBean>(RechargeConfigsBean.class,callBack));
    }

    /**
     * 按订单ID获取充值信息
     * @param orderId 订单ID
     * @param callBack 回调函数
     */
    public void rechargeConfigs(int orderId, final DataCallBack<RechargeOrderBean> callBack){
        // Although it shares the rechargeConfigs name, this two-argument overload reads one
        // recharge order; the map stays empty because the id travels in the path.
        Map<String,String> params = new RetrofitParam()
                .newBuilder()
                .build();

        // %s formats the int id, so orderId 42 yields logic-transaction/recharge:orders/42; no
        // range check is made here.
        Call call = GeneralApi.getInstance().getData(getMethodUrl(String.format(
                "recharge:orders/%s",orderId)
        ),params);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<RechargeOrderBean>(RechargeOrderBean.class,callBack));
    }


//    ==============================提现=========================================

    /**
     * 新增账户信息
     */
    public void bindWithdrawAccounts(PostBindWithdrawAccountsBean accountBean, final DataCallBack<WithdrawAccountBean> dataCallBack){
        // Posts the caller's account details to withdraw:accounts and expects a single
        // WithdrawAccountBean in dataCallBack.
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().postData(getMethodUrl("withdraw:accounts"),accountBean);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<WithdrawAccountBean>(WithdrawAccountBean.class,dataCallBack));
    }

    /**
     * 获取账号
     */
    public void checkoutBindWithdrawAccounts(final DataCallBack<WithdrawAccountBean> dataCallBack){
        // Empty query map; the path segment self/account names the target instead of a parameter.
        Map<String,String> params = new RetrofitParam()
                .newBuilder()
                .build();
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().getData(getMethodUrl("withdraw:accounts/self/account"),params);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<WithdrawAccountBean>(WithdrawAccountBean.class,dataCallBack));
    }


    /**
     * 获取提现方案
     */
    public void withdrawPlans(int page,int size,final DataListCallBack<WithdrawPlanBean> callBack){
        Map<String,String> params = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .build();

        Call  call = GeneralApi.getInstance().getDataPageList(getMethodUrl("withdraw:plans"),params);
        addApiCall(call);
        call.enqueue(new GeneralApiListCallBack<WithdrawPlanBean>(WithdrawPlanBean.class,callBack));
    }

    /**
     * 按金额申请提现
     * @param accountId 用户账户ID
     * @param withdrawAmount 提现金额
     * @param callBack 回调
     */
    public void getCash(Integer accountId,double withdrawAmount, final DataCallBack<EmptyBean> callBack){
        // Unlike the other POST methods, this one assembles its body from accountId and
        // withdrawAmount instead of taking a ready-made bean.
        PostWithdrawNew data = new PostWithdrawNew();
        data.setAccountId(accountId);
        data.setWithdrawAmount(withdrawAmount);

        // The using-amount path takes an amount-based body, while withdraw below posts plan
        // strategies to withdraw:applies; both report only success or failure through EmptyBean.
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().postData(getMethodUrl("withdraw:applies/using-amount"),data);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<EmptyBean>(EmptyBean.class,callBack));
    }

    /**
     * 按提现方案申请提现
     */
    public void withdraw(List<PostWithdrawBean.PlanStrategiesBean> planStrategies, final DataCallBack<EmptyBean> callBack){
        // The strategy list goes to setPlanStrategies with no size check here, so an empty list
        // still leads to a POST.
        PostWithdrawBean data = new PostWithdrawBean();
        data.setPlanStrategies(planStrategies);

        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().postData(getMethodUrl("withdraw:applies"),data);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<EmptyBean>(EmptyBean.class,callBack));
    }
//    ==============================提现=========================================

//    ==============================账户===========================================
    /**
     * 获取账户信息
     */
    public void accountInfo(final DataCallBack<AccountBean> callBack){
        // No query entries; the account returned is chosen by the self/account path alone.
        Map<String,String> params = new RetrofitParam()
                .newBuilder()
                .build();

        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().getData(getMethodUrl("account:accounts/self/account"),params);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<AccountBean>(AccountBean.class,callBack));
    }

    /**
     * 提现记录
     */
    public void accountBusinessRecord(int page,int size,final DataListCallBack<WithdrawRecordBean> dataCallBack){
        // Paged list of withdrawal applications from withdraw:applies/self/applies, with
        // WithdrawRecordBean given as the element type.
        Map<String,String> params = new RetrofitParam()
                .newBuilder()
                .addPage(page)
                .addSize(size)
                .build();

        Call call = GeneralApi.getInstance().getDataPageList(getMethodUrl("withdraw:applies/self/applies"),params);
        addApiCall(call);
        call.enqueue(new GeneralApiListCallBack<WithdrawRecordBean>(WithdrawRecordBean.class,dataCallBack));
    }

    /**
     * 收益统计记录
     * @param accountType 统计类型
     * @param flowType 流水类型
     * @param year 年度
     * @param dayOfYear 年内天数
     */
    public void accountIncome(String accountType, String flowType, int year, int dayOfYear, final DataCallBack<AccountIncomeBean> dataCallBack){
        // All four filters are added unconditionally; this method does not drop a null or empty
        // accountType or flowType before building the map.
        Map<String,String> params = new RetrofitParam()
                .newBuilder()
                .addParam("accountType",accountType)
                .addParam("flowType",flowType)
                .addParam("year",year)
                .addParam("dayOfYear",dayOfYear)
                .build();

        // Stats come back as one AccountIncomeBean rather than a page, so the single-object
        // wrapper is used.
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().getData(getMethodUrl("account:trade-logs/stats"),params);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<AccountIncomeBean>(AccountIncomeBean.class,dataCallBack));
    }
//    ==============================账户===========================================
}

/*
 * Requests payment parameters for an order from the transaction service. Both methods POST the
 * same PayPostBean to logic-transaction/pay:channels/ followed by the channel name. Each call is
 * registered with the base repository so onDestroy can cancel it. GeneralApiCallBack is given
 * AliPayBean or WXPayBean as the target class, so the caller receives that type.
 */
package cn.evmerix.data.data.provider.pay;

import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.WXPayBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.generalProvider.BaseGeneralRepository;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.generalApi.GeneralApi;
import cn.evmerix.data.http.generalCallback.GeneralApiCallBack;

import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * description:订单支付参数
 */
public class PayRepository extends BaseGeneralRepository {

    private static String LOGIC_PAY = "logic-transaction/";

    @Override
    public String getMethodUrl(String method) {
        // The result is a relative path that Retrofit resolves against the base URL; for example,
        // "pay:channels/alipay" becomes "logic-transaction/pay:channels/alipay".
        return LOGIC_PAY + method;
    }

    /**
     * 支付宝支付参数
     *
     * @param channel alipay
     */
    public void getAliPayDynamicData(String channel, PayPostBean postBean, DataCallBack<AliPayBean> callBack) {
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().postData(getMethodUrl("pay:channels/" + channel), postBean);
        // The call is registered before enqueue, so it can be cancelled while still in flight.
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<AliPayBean>(AliPayBean.class, callBack));
    }

    /**
     * 微信支付参数
     *
     * @param channel wxpay
     */
    public void getPayWxDynamicData(String channel, PayPostBean postBean, DataCallBack<WXPayBean> callBack) {
        Call<ApiResponseBean<JsonObject>> call = GeneralApi.getInstance().postData(getMethodUrl("pay:channels/" + channel), postBean);
        addApiCall(call);
        call.enqueue(new GeneralApiCallBack<WXPayBean>(WXPayBean.class, callBack));
    }
}

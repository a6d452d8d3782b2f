/*
 * Starts an Alipay or WeChat payment and sends its outcome down one result path. Alipay runs its
 * pay call on a new thread and posts the status back to the main thread. WeChat sends a request
 * built from server parameters and reports through a response handler. Both end in onResult, which
 * shows a success toast and posts PaySuccessEvent, or shows the failure text.
 */
package cn.evmerix.libpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.libpay.event.PaySuccessEvent;

/**
 * Pays an order through Alipay or WeChat pay; a paid answer posts {@link PaySuccessEvent}, any other a toast.
 */
public class PayHelper {
    /**
     * The activity hosts the Alipay task; the context serves the toasts and the WeChat API.
     */
    private final Activity mActivity;
    private final Context mContext;
    private final String mWxAppId;

    public PayHelper(Activity activity, Context context, String wxAppId) {
        mActivity = activity;
        mContext = context;
        mWxAppId = wxAppId;
    }

    /** orderStr: the signed order the server made for Alipay. */
    public void openAlipay(final String orderStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the payment, which is why it runs off the
                // main thread.
                final Map<String, String> result = new PayTask(mActivity).payV2(orderStr, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        // Only status 9000 counts as paid; 6001 picks the cancel text, and any
                        // other status picks the general failure text.
                        onResult("9000".equals(status), "6001".equals(status) ? "支付已取消" : "支付失败");
                    }
                });
            }
        }).start();
    }

    /** json: the server's WeChat pay parameters (appid, partnerid, prepayid, package, noncestr, timestamp, sign). */
    public void openWechatPay(JSONObject json) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, mWxAppId);
        // The app is registered with its id before each request is sent.
        api.registerApp(mWxAppId);
        PayReq req = new PayReq();
        // Falls back to the configured id when the server leaves appid out.
        req.appId = json.optString("appid", mWxAppId);
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        boolean sent = api.sendReq(req, new IWXAPIEventHandler() {
            @Override
            public void onResp(BaseResp resp) {
                onResult(resp.errCode == BaseResp.ErrCode.ERR_OK, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
            }
        });
        // When sending fails, the user sees only this toast.
        if (!sent) ToastHelper.ShowToast("无法打开微信支付", mContext);
    }

    private void onResult(boolean paid, String failText) {
        if (paid) {
            ToastHelper.ShowToast("支付成功", mContext);
            EventBus.getDefault().post(new PaySuccessEvent());
        } else {
            ToastHelper.ShowToast(failText, mContext);
        }
    }
}

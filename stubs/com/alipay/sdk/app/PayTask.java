// Stand-in for the Alipay SDK's PayTask (app payment). No payment happens: payV2 answers "6001"
// (cancelled by the user) unless a test called setAnswerPaid(true), then "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean sAnswerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: make the stand-in answer paid (true) or cancelled (false). */
    public static void setAnswerPaid(boolean paid) {
        sAnswerPaid = paid;
    }

    /** Blocks like the real call; resultStatus 9000 paid, 6001 cancelled, 4000 no order. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean hasOrder = orderInfo != null && !orderInfo.trim().isEmpty();
        String status = !hasOrder ? "4000" : sAnswerPaid ? "9000" : "6001";
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "支付成功" : "6001".equals(status) ? "用户中途取消" : "订单信息错误");
        // This stub puts orderInfo back in the result field on success, while the real SDK puts
        // Alipay's own signed response there.
        result.put("result", "9000".equals(status) ? orderInfo : "");
        return result;
    }
}

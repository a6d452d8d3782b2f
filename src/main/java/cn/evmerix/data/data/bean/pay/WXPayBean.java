/*
 * Public strings matching the JSON keys; packageValue maps to the key package because package is a
 * reserved word in Java.
 */
package cn.evmerix.data.data.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数, 转为 JSONObject 交给 PayHelper.openWechatPay
 */
public class WXPayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}

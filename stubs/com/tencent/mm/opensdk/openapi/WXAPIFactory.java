// Stand-in for the WeChat OpenSDK's WXAPIFactory and the WeChat app behind it. Payment (PayReq) answers
// ERR_USER_CANCEL unless a test called setPayAnswerPaid(true). Sign-in (SendAuth.Req) answers ERR_OK with
// code = the openid of the WeChat account named by system property "wechat.account" (a seed openid or nickname;
// any other value is taken as the openid of a new account), default the first of "wechatUsers" in
// /backend/seed.json; checkLoginByWX takes that code as its token.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.InputStream;
import java.io.InputStreamReader;

public class WXAPIFactory {
    private static volatile boolean sPayAnswerPaid;

    /** For tests only: make WeChat pay answer paid (true) or cancelled (false). */
    public static void setPayAnswerPaid(boolean paid) {
        sPayAnswerPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private String mAppId = appId;

            @Override
            public boolean registerApp(String id) {
                mAppId = id;
                return id != null;
            }

            @Override
            public boolean sendReq(BaseReq req, final IWXAPIEventHandler handler) {
                final BaseResp resp;
                if (req instanceof PayReq) {
                    PayReq pay = (PayReq) req;
                    resp = new BaseResp();
                    // Only prepayId and sign are checked here, and a bad request still gets an
                    // ERR_COMM answer, whereas the OpenSDK checks the request's fields itself and
                    // sendReq returns false when they fail.
                    boolean valid = pay.prepayId != null && !pay.prepayId.isEmpty() && pay.sign != null;
                    resp.errCode = !valid ? BaseResp.ErrCode.ERR_COMM : sPayAnswerPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                } else if (req instanceof SendAuth.Req) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.state = ((SendAuth.Req) req).state;
                    auth.code = openidOf(System.getProperty("wechat.account"));
                    // The answer comes at once with no user confirmation, whereas WeChat asks its
                    // user first and answers ERR_USER_CANCEL or ERR_AUTH_DENIED on refusal.
                    auth.errCode = auth.code == null || auth.code.isEmpty() ? BaseResp.ErrCode.ERR_COMM : BaseResp.ErrCode.ERR_OK;
                    resp = auth;
                } else {
                    return false;
                }
                if (mAppId == null) return false;
                resp.transaction = req.transaction;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResp(resp);
                    }
                });
                return true;
            }
        };
    }

    /** The openid of the seed's WeChat account with this openid or nickname (the first one when name is empty), else name. */
    private static String openidOf(String name) {
        try (InputStream in = WXAPIFactory.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) return name;
            JsonArray users = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject().getAsJsonArray("wechatUsers");
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                String openid = u.get("openid").getAsString();
                if (name == null || name.isEmpty() || name.equals(openid) || (u.has("nickname") && name.equals(u.get("nickname").getAsString()))) {
                    return openid;
                }
            }
            return name;
        } catch (Exception e) {
            return name;
        }
    }
}

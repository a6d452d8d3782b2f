// Stands in for the app's REST backend (gateways logic-user, logic-social, logic-transaction, logic-info, logic-system,
// logic-communicate, logic-distribution, face-live-host, and the OSS bucket): an in-memory HTTP server seeded from /backend/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Set<String> PRIVATE = set("password,wxOpenid,baseAvailable,baseAccRecharge,collectiveAvailable,consumption,parentCode");
    private static final Set<String> EDITABLE = set("nickName,intro,birthday,height,weight,age,gender,location,professional,horoscope,"
            + "emotionalState,incomeLevel,targetType,provinceId,cityId,districtId,fromProvinceId,fromCityId,fromDistrictId,avatar,bgImage,applyVoice,lon,lat");
    private static final Set<String> FLAGS = set("hostStatus,onlineStatus,vipStatus,chattingStatus,disturbStatus");

    private final HttpServer http;
    private final JsonObject db;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> oss = new HashMap<>();
    private final Random rnd = new SecureRandom();
    private int nextId = 10000;
    private String base;

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
        db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : db.remove("oss").getAsJsonObject().entrySet())
            oss.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        base = getBaseUrl();
        routes();
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + s.getBaseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- state accessors for tests ----
    public synchronized void setVip(String userName, boolean vip) {
        named(userName).addProperty("vipStatus", vip);
    }

    public synchronized void setBalance(String userName, double diamonds) {
        named(userName).addProperty("baseAvailable", diamonds);
    }

    public synchronized void approveAnchor(String userName) {
        JsonObject u = named(userName), apply = newest(where("applies", "userId", n(u, "id")));
        if (apply == null) throw new IllegalStateException("no anchor application of " + userName);
        apply.addProperty("auditStatus", 1);
        u.addProperty("hostStatus", true);
        u.addProperty("hostInitStatus", true);
        u.addProperty("type", 4);
        if (n(u, "hostFeePerMinute") <= 0) u.addProperty("hostFeePerMinute", 6);
    }

    /** What the update info reports as appDistribStatus (the app's audit mode). */
    public synchronized void setAuditMode(boolean on) {
        db.getAsJsonObject("updateInfo").addProperty("appDistribStatus", on);
    }

    /** A WeChat account that the sign-in stand-in may name (sex: 1 man, 2 woman). */
    public synchronized void addWechatUser(String openid, int sex) {
        JsonObject wx = new JsonObject();
        wx.addProperty("openid", openid);
        wx.addProperty("nickname", openid);
        wx.addProperty("sex", sex);
        rows("wechatUsers");
        db.getAsJsonArray("wechatUsers").add(wx);
    }

    public synchronized String verifyCode(String phone) {
        return codes.get(phone);
    }

    /** What the pay channel's notify does: marks the order paid and credits its diamonds (and VIP for VIP packages). */
    public synchronized void payOrder(String orderNo) {
        JsonObject o = first("orders", "no", orderNo);
        if (o == null || n(o, "status") != 0) throw new IllegalStateException("no unpaid order " + orderNo);
        JsonObject c = first("rechargeConfigs", "id", n(o, "rechargeConfigId")), u = first("users", "id", n(o, "userId"));
        boolean newbie = d(u, "baseAccRecharge") <= 0 && d(c, "newbieRewardAmount") > 0;
        double diamonds = d(c, "rechargeAmount") + (newbie ? d(c, "newbieRewardAmount") : d(c, "rewardAmount"));
        u.addProperty("baseAvailable", d(u, "baseAvailable") + diamonds);
        u.addProperty("baseAccRecharge", d(u, "baseAccRecharge") + d(c, "price"));
        if (n(c, "vipDays") > 0) u.addProperty("vipStatus", true);
        o.addProperty("status", 1);
        o.addProperty("payStatus", true);
        o.addProperty("payTime", System.currentTimeMillis());
        trade(u, "BASE", "IN", diamonds, "充值" + s(c, "productname"));
    }

    // ---- HTTP plumbing ----
    private interface H {
        JsonElement on(Req r);
    }

    private static class Route {
        String method;
        Pattern path;
        H h;
    }

    private static class Api extends RuntimeException {
        final int code;

        Api(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private class Req {
        final Map<String, String> q = new HashMap<>();
        final JsonObject extra = new JsonObject();
        JsonObject body = new JsonObject();
        String[] a;
        String auth;

        String q(String k) {
            return q.get(k);
        }

        int qi(String k, int def) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        String str(String k) {
            return s(body, k);
        }

        JsonObject meOrNull() {
            Integer id = auth == null ? null : tokens.get(auth.replaceFirst("(?i)^bearer\\s+", "").trim());
            return id == null ? null : first("users", "id", id);
        }

        JsonObject me() {
            JsonObject u = meOrNull();
            if (u == null) throw new Api(401, "登录已过期，请重新登录");
            return u;
        }
    }

    private void on(String method, String path, H h) {
        Route r = new Route();
        r.method = method;
        r.path = Pattern.compile(path.replace("{n}", "(\\d+)").replace("{s}", "([^/]+)"));
        r.h = h;
        routes.add(r);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        byte[] in = readAll(ex.getRequestBody()), out;
        int status = 200;
        JsonObject env = new JsonObject();
        try {
            synchronized (this) {
                String host = ex.getRequestHeaders().getFirst("Host");
                base = host == null ? getBaseUrl() : "http://" + host + "/";
                if (path.startsWith("oss/")) {
                    String key = path.substring(4);
                    if (method.equals("GET")) {
                        byte[] b = oss.get(key);
                        if (b == null) throw new Api(404, "文件不存在");
                        reply(ex, 200, key.endsWith(".png") ? "image/png" : key.endsWith(".mp4") ? "video/mp4" : "image/jpeg", b, method, path, 0);
                        return;
                    }
                    oss.put(key, in);
                    JsonObject d = obj("ossPath", key);
                    d.addProperty("url", full(key));
                    env.add("data", d);
                } else {
                    Req r = new Req();
                    String query = ex.getRequestURI().getRawQuery();
                    if (query != null) for (String p : query.split("&")) {
                        String[] kv = p.split("=", 2);
                        if (!kv[0].isEmpty()) r.q.put(dec(kv[0]), kv.length > 1 ? dec(kv[1]) : "");
                    }
                    String text = new String(in, StandardCharsets.UTF_8).trim();
                    if (text.startsWith("{")) r.body = new JsonParser().parse(text).getAsJsonObject();
                    r.auth = ex.getRequestHeaders().getFirst("Authorization");
                    Route route = null;
                    Matcher m = null;
                    for (Route c : routes)
                        if (c.method.equals(method) && (m = c.path.matcher(path)).matches()) {
                            route = c;
                            break;
                        }
                    if (route == null) throw new Api(404, "接口不存在: " + method + " " + path);
                    r.a = new String[m.groupCount()];
                    for (int i = 0; i < r.a.length; i++) r.a[i] = m.group(i + 1);
                    JsonElement data = route.h.on(r);
                    if (data != null) env.add("data", data);
                    for (Map.Entry<String, JsonElement> e : r.extra.entrySet()) env.add(e.getKey(), e.getValue());
                }
                env.addProperty("code", 0);
                env.addProperty("info", "success");
            }
        } catch (Api e) {
            env.addProperty("code", e.code);
            env.addProperty("info", e.getMessage());
            status = e.code == 401 || e.code == 404 ? e.code : 200;
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("code", 500);
            env.addProperty("info", "服务器错误: " + e);
            status = 500;
        }
        out = env.toString().getBytes(StandardCharsets.UTF_8);
        reply(ex, status, "application/json;charset=UTF-8", out, method, path, env.get("code").getAsInt());
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] out, String method, String path, int code) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        String q = ex.getRequestURI().getRawQuery();
        System.out.println("[backend] " + method + " /" + path + (q == null ? "" : "?" + q) + " -> " + status + " code=" + code);
    }

    // ---- endpoints ----
    private void routes() {
        String U = "logic-user/user:users", S = "logic-social/", T = "logic-transaction/", L = "face-live-host/host:lives";
        // users (UserApi)
        on("POST", U, r -> {
            String mobile = r.str("mobile");
            checkCode(mobile, r.str("verifyCode"));
            if (first("users", "mobile", mobile) != null) throw new Api(1, "该手机号已注册");
            JsonObject u = newUser(r.str("userName") == null ? mobile : r.str("userName"));
            u.addProperty("mobile", mobile);
            u.addProperty("password", r.str("password"));
            if (r.str("nickName") != null) u.addProperty("nickName", r.str("nickName"));
            return view(u, null);
        });
        on("PUT", U + "/password", r -> {
            String mobile = r.str("mobile");
            checkCode(mobile, r.str("verifyCode"));
            JsonObject u = first("users", "mobile", mobile);
            if (u == null) throw new Api(1, "该手机号未注册");
            u.addProperty("password", need(r.str("password"), "请输入新密码"));
            return view(u, null);
        });
        on("PATCH", U + "/password", r -> {
            JsonObject u = r.me();
            if (!String.valueOf(s(u, "password")).equals(r.str("oldPassword"))) throw new Api(1, "原密码错误");
            u.addProperty("password", need(r.str("password"), "请输入新密码"));
            return view(u, null);
        });
        on("POST", "logic-communicate/communicate:verify-code", r -> {
            String to = r.str("receiveTarget");
            if (to == null || !to.matches("1\\d{10}")) throw new Api(1, "手机号不正确");
            String c = String.format("%06d", rnd.nextInt(1000000));
            codes.put(to, c);
            System.out.println("VERIFY CODE for " + to + ": " + c);
            JsonObject v = obj("receiveTarget", to);
            v.addProperty("id", ++nextId);
            v.addProperty("type", r.body.has("type") ? r.body.get("type").getAsInt() : 1);
            v.addProperty("status", 0);
            v.addProperty("createTime", System.currentTimeMillis());
            v.addProperty("updateTime", System.currentTimeMillis());
            return v;
        });
        on("GET", U + "/byUserName", r -> view(first("users", "userName", r.q("userName")), null));
        on("GET", U + "/mobile", r -> view(first("users", "mobile", r.q("mobile")), null));
        on("GET", U + "/self/info", r -> {
            JsonObject u = r.me(), v = obj("mobile", s(u, "mobile"));
            v.addProperty("userName", s(u, "userName"));
            v.addProperty("bindMobileFlag", s(u, "mobile") != null);
            return v;
        });
        on("GET", U + "/byUserNames", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String n : String.valueOf(r.q("inUserNames")).split(","))
                if (first("users", "userName", n.trim()) != null) l.add(view(first("users", "userName", n.trim()), null));
            return page(l, r);
        });
        on("GET", U + "/byRole", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : where("users", "role", r.q("role"))) l.add(view(u, null));
            return page(l, r);
        });
        on("GET", U + "/{n}", r -> view(first("users", "id", Integer.parseInt(r.a[0])), null));
        on("PATCH", U + "/{n}", r -> {
            JsonObject u = r.me();
            if (n(u, "id") != Integer.parseInt(r.a[0])) throw new Api(403, "无权修改该用户");
            return view(edit(u, r.body), null);
        });
        on("PATCH", "logic-user/user:invites", r -> bindInvite(r, false));
        on("PUT", "logic-user/user:invites", r -> bindInvite(r, true));
        on("PUT", U + "/mobile", r -> {
            JsonObject u = r.me();
            String mobile = r.str("mobile");
            checkCode(mobile, r.str("verifyCode"));
            JsonObject other = first("users", "mobile", mobile);
            if (other != null && other != u) throw new Api(1, "该手机号已被绑定");
            u.addProperty("mobile", mobile);
            JsonObject v = obj("mobile", mobile);
            v.addProperty("userName", s(u, "userName"));
            v.addProperty("bindMobileFlag", true);
            return v;
        });
        on("POST", "logic-user/third:wx-oauth/login/byToken", r -> {
            String token = need(r.str("token"), "微信授权失败");
            JsonObject u = first("users", "wxOpenid", token);
            boolean registered = u != null;
            if (u == null) {
                JsonObject wx = first("wechatUsers", "openid", token);
                u = newUser("wx" + (nextId + 1));
                u.addProperty("wxOpenid", token);
                u.addProperty("password", Long.toString(rnd.nextLong() & Long.MAX_VALUE, 36));
                u.addProperty("nickName", wx == null ? "微信用户" + n(u, "id") : s(wx, "nickname"));
                if (wx != null && n(wx, "sex") > 0) u.addProperty("gender", n(wx, "sex"));
                if (wx != null) u.addProperty("avatar", s(wx, "headimgurl"));
            }
            JsonObject cert = obj("userName", s(u, "userName")), v = new JsonObject();
            cert.addProperty("mobile", s(u, "mobile"));
            cert.addProperty("weakPassword", s(u, "password"));
            v.addProperty("bindMobileFlag", s(u, "mobile") != null);
            v.addProperty("registeredUserFlag", registered);
            v.add("loginCert", cert);
            return v;
        });
        on("POST", "logic-user/oauth/token", r -> {
            JsonObject u = first("users", "userName", r.str("userName"));
            if (u == null || !String.valueOf(s(u, "password")).equals(r.str("password"))) throw new Api(1, "用户名或密码错误");
            String access = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
            tokens.put(access, n(u, "id"));
            JsonObject t = obj("access_token", access);
            t.addProperty("token_type", "bearer");
            t.addProperty("refresh_token", Long.toHexString(rnd.nextLong()));
            t.addProperty("expires_in", 7 * 24 * 3600);
            t.addProperty("scope", "app");
            t.addProperty("username", s(u, "userName"));
            return t;
        });
        on("GET", "logic-distribution/dist:users/findByInviteCode/{s}", r -> {
            JsonObject u = first("users", "inviteCode", r.a[0]);
            if (u == null) return null;
            JsonObject v = obj("inviteCode", r.a[0]);
            v.addProperty("id", n(u, "id"));
            v.addProperty("userId", n(u, "id"));
            v.add("user", view(u, null));
            return v;
        });
        on("PATCH", L + "/syncLiveRoom", r -> {
            JsonObject live = activeLive(r);
            live.addProperty("roomId", r.q("roomId"));
            return new JsonObject();
        });

        // social profiles (SocialProfilesRepository)
        on("GET", S + "profile:profiles/recommends", r -> {
            JsonObject me = r.meOrNull();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : rows("users")) {
                boolean ok = (me == null || u != me) && !"custom".equals(s(u, "role"))
                        && (r.q("gender") == null || r.q("gender").equals(s(u, "gender")));
                for (String k : FLAGS) if (r.q(k) != null && Boolean.parseBoolean(r.q(k)) != b(u, k)) ok = false;
                if (ok) l.add(view(u, me));
            }
            return page(l, r);
        });
        on("POST", S + "profile:follows/{n}", r -> {
            JsonObject me = r.me(), u = first("users", "id", Integer.parseInt(r.a[0]));
            if (u == null) throw new Api(1, "用户不存在");
            if (u == me) throw new Api(1, "不能关注自己");
            if (follow(me, u) == null) {
                JsonObject f = row("follows");
                f.addProperty("userId", n(me, "id"));
                f.addProperty("followUserId", n(u, "id"));
            }
            return new JsonObject();
        });
        on("POST", S + "profile:follows/{n}/cancel", r -> {
            JsonObject f = follow(r.me(), first("users", "id", Integer.parseInt(r.a[0])));
            if (f != null) db.getAsJsonArray("follows").remove(f);
            return new JsonObject();
        });
        on("GET", S + "profile:profiles/byUserName/{s}", r -> view(first("users", "userName", r.a[0]), r.meOrNull()));
        on("GET", S + "profile:profiles/self", r -> view(r.me(), null));
        on("POST", S + "profile:profiles/self", r -> view(edit(r.me(), r.body), null));
        on("POST", S + "profile:profiles/self/disturb", r -> {
            JsonObject u = r.me();
            u.addProperty("disturbStatus", r.body.has("disturbStatus") && r.body.get("disturbStatus").getAsBoolean());
            return view(u, null);
        });
        on("POST", S + "profile:profiles/self/fee", r -> {
            JsonObject u = r.me();
            if (!b(u, "hostStatus")) throw new Api(1, "您还不是主播");
            int fee = r.body.has("hostFeePerMinute") ? r.body.get("hostFeePerMinute").getAsInt() : 0;
            if (fee <= 0) throw new Api(1, "收费标准不正确");
            u.addProperty("hostFeePerMinute", fee);
            return view(u, null);
        });
        on("GET", S + "profile:level-accounts/self", r -> {
            JsonObject u = r.me(), v = obj("userName", s(u, "userName"));
            double spent = d(u, "consumption");
            int rank = 0;
            for (double t : new double[]{100, 500, 2000, 10000, 50000}) if (spent >= t) rank++;
            v.addProperty("id", n(u, "id"));
            v.addProperty("userId", n(u, "id"));
            v.addProperty("consumptionAmount", spent);
            v.addProperty("consumptionRank", rank);
            return v;
        });
        on("GET", S + "profile:follows/following", r -> follows(r, "userId", "followUserId"));
        on("GET", S + "profile:follows/follower", r -> follows(r, "followUserId", "userId"));
        on("GET", S + "profile:apply-anchors/self/newest", r -> newest(where("applies", "userId", n(r.me(), "id"))));
        on("POST", S + "profile:apply-anchors", r -> {
            JsonObject u = r.me(), last = newest(where("applies", "userId", n(u, "id")));
            if (b(u, "hostStatus")) throw new Api(1, "您已经是主播了");
            if (last != null && n(last, "auditStatus") == 0) throw new Api(1, "您的申请正在审核中");
            String name = need(r.str("realName"), "请输入真实姓名"), card = need(r.str("idCardNo"), "请输入身份证号");
            if (!card.matches("\\d{17}[\\dXx]")) throw new Api(1, "身份证号格式不正确");
            JsonObject a = row("applies");
            a.addProperty("userId", n(u, "id"));
            a.addProperty("realName", name);
            a.addProperty("idCardNo", card);
            a.addProperty("auditStatus", 0);
            return a;
        });
        on("GET", S + "profile:tabs", r -> {
            List<JsonObject> l = where("tags", "userName", r.q("userName"));
            l.sort(Comparator.comparingInt(t -> -n(t, "count")));
            return page(l, r);
        });
        on("GET", S + "profile:comments", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : newestFirst(where("comments", "hostUserName", r.q("userName")))) l.add(commentView(c));
            return page(l, r);
        });
        on("POST", S + "profile:comments", r -> {
            JsonObject me = r.me(), host = first("users", "userName", r.str("hostUserName"));
            if (host == null || !b(host, "hostStatus")) throw new Api(1, "主播不存在");
            int star = r.body.has("star") ? r.body.get("star").getAsInt() : 0;
            if (star < 1 || star > 5) throw new Api(1, "请选择评分");
            List<String> tags = new ArrayList<>();
            JsonElement given = r.body.get("tags");
            if (given != null && given.isJsonArray()) for (JsonElement t : given.getAsJsonArray())
                tags.add(t.isJsonObject() ? t.getAsJsonObject().get("name").getAsString() : t.getAsString());
            else if (given != null && !given.isJsonNull())
                for (String t : given.getAsString().split(",")) if (!t.trim().isEmpty()) tags.add(t.trim());
            for (String t : tags) {
                JsonObject tag = null;
                for (JsonObject x : where("tags", "userName", s(host, "userName"))) if (t.equals(s(x, "name"))) tag = x;
                if (tag == null) {
                    tag = row("tags");
                    tag.addProperty("userName", s(host, "userName"));
                    tag.addProperty("name", t);
                }
                tag.addProperty("count", n(tag, "count") + 1);
            }
            JsonObject c = row("comments");
            c.addProperty("hostUserName", s(host, "userName"));
            c.addProperty("hostId", n(host, "id"));
            c.addProperty("userId", n(me, "id"));
            c.addProperty("userName", s(me, "userName"));
            c.addProperty("star", star);
            c.addProperty("tags", String.join(",", tags));
            c.addProperty("content", r.str("content"));
            return commentView(c);
        });

        // shows (LiveShowRepository)
        on("GET", S + "show:photos", r -> shows(r, first("users", "id", r.qi("userId", -1)), false));
        on("GET", S + "show:photos/self", r -> shows(r, r.me(), false));
        on("GET", S + "show:videos", r -> shows(r, null, true));
        on("POST", S + "show:photos", r -> {
            JsonObject me = r.me();
            JsonElement photos = r.body.get("photos");
            if (photos == null || !photos.isJsonArray() || photos.getAsJsonArray().size() == 0) throw new Api(1, "请选择照片");
            for (JsonElement e : photos.getAsJsonArray()) {
                JsonObject p = row("photos");
                p.addProperty("userId", n(me, "id"));
                p.addProperty("photo", s(e.getAsJsonObject(), "photo"));
                p.addProperty("auditStatus", 1);
                p.addProperty("vipStatus", false);
                p.addProperty("likeCount", 0);
                p.addProperty("receiveGiftCount", 0);
            }
            return new JsonObject();
        });
        on("POST", S + "show:photos/{n}/delete", r -> {
            JsonObject p = first("photos", "id", Integer.parseInt(r.a[0]));
            if (p == null) throw new Api(1, "照片不存在");
            if (n(p, "userId") != n(r.me(), "id")) throw new Api(403, "无权删除该照片");
            db.getAsJsonArray("photos").remove(p);
            return new JsonObject();
        });

        // recharge, pay, withdraw, account (RechargeRepository, PayRepository)
        on("GET", T + "recharge:orders", r -> page(newestFirst(where("orders", "userId", n(r.me(), "id"))), r));
        on("POST", T + "recharge:orders", r -> {
            JsonObject me = r.me(), c = first("rechargeConfigs", "id", r.body.has("rechargeConfigId") ? r.body.get("rechargeConfigId").getAsInt() : -1);
            if (c == null) throw new Api(1, "充值套餐不存在");
            JsonObject o = row("orders");
            o.addProperty("no", String.format("%tY%<tm%<td%<tH%<tM%<tS%d", new java.util.Date(), n(o, "id")));
            o.addProperty("userId", n(me, "id"));
            o.addProperty("rechargeConfigId", n(c, "id"));
            o.addProperty("productname", s(c, "productname"));
            o.addProperty("price", d(c, "price"));
            o.addProperty("amount", d(c, "price"));
            o.addProperty("status", 0);
            o.addProperty("payStatus", false);
            return o;
        });
        on("GET", T + "recharge:orders/{n}", r -> {
            JsonObject o = first("orders", "id", Integer.parseInt(r.a[0]));
            return o == null || n(o, "userId") != n(r.me(), "id") ? null : o;
        });
        on("GET", T + "recharge:configs", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : rows("rechargeConfigs"))
                if (r.q("vestNo") == null ? !c.has("vestNo") : r.q("vestNo").equals(s(c, "vestNo"))) l.add(c);
            return page(l, r);
        });
        on("POST", T + "pay:channels/{s}", r -> {
            JsonObject o = first("orders", "no", r.str("orderNo"));
            if (o == null) throw new Api(1, "订单不存在");
            JsonObject me = r.meOrNull();
            int userId = me != null ? n(me, "id") : r.body.has("userId") ? r.body.get("userId").getAsInt() : -1;
            if (n(o, "userId") != userId) throw new Api(1, "订单不属于该用户");
            if (n(o, "status") != 0) throw new Api(1, "订单已支付");
            JsonObject v = new JsonObject();
            if (r.a[0].equals("alipay")) {
                // The order string is unsigned and has its fields at top level, unlike a real
                // Alipay app-pay string, which carries sign and sign_type and nests out_trade_no,
                // total_amount and subject in biz_content.
                v.addProperty("orderStr", "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + s(o, "no")
                        + "&total_amount=" + d(o, "price") + "&subject=" + s(o, "productname") + "&timestamp=" + System.currentTimeMillis());
                v.addProperty("userId", userId);
            } else if (r.a[0].equals("wxpay")) {
                v.addProperty("appid", "YOUR_WECHAT_APP_ID");
                v.addProperty("partnerid", "YOUR_WECHAT_MCH_ID");
                // The prepay id is derived from the order number, whereas WeChat Pay issues it
                // from its own unified-order call.
                v.addProperty("prepayid", "wx" + s(o, "no"));
                v.addProperty("package", "Sign=WXPay");
                v.addProperty("noncestr", Long.toHexString(rnd.nextLong()));
                v.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is the Java hash code of the order number plus the price. WeChat Pay
                // instead signs the sorted parameters with the merchant key, using MD5 or
                // HMAC-SHA256.
                v.addProperty("sign", Integer.toHexString((s(o, "no") + d(o, "price")).hashCode()).toUpperCase());
            } else throw new Api(1, "不支持的支付方式");
            return v;
        });
        on("POST", T + "withdraw:accounts", r -> {
            JsonObject me = r.me(), a = first("withdrawAccounts", "userId", n(me, "id"));
            if (r.str("accountNo") == null) throw new Api(1, "请输入提现账号");
            if (a == null) a = row("withdrawAccounts");
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (!e.getKey().equals("id")) a.add(e.getKey(), e.getValue());
            a.addProperty("userId", n(me, "id"));
            a.addProperty("updateTime", System.currentTimeMillis());
            return a;
        });
        on("GET", T + "withdraw:accounts/self/account", r -> first("withdrawAccounts", "userId", n(r.me(), "id")));
        on("GET", T + "withdraw:plans", r -> page(rows("withdrawPlans"), r));
        on("POST", T + "withdraw:applies/using-amount", r -> {
            JsonObject me = r.me();
            if (r.body.has("accountId") && r.body.get("accountId").getAsInt() != n(me, "id")) throw new Api(1, "账户不存在");
            withdraw(me, r.body.has("withdrawAmount") ? r.body.get("withdrawAmount").getAsDouble() : 0);
            return new JsonObject();
        });
        on("POST", T + "withdraw:applies", r -> {
            double total = 0;
            JsonElement ps = r.body.get("planStrategies");
            if (ps != null && ps.isJsonArray()) for (JsonElement e : ps.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject(), plan = first("withdrawPlans", "id", p.has("planId") ? n(p, "planId") : n(p, "id"));
                if (plan == null) throw new Api(1, "提现方案不存在");
                total += d(plan, "amount") * Math.max(1, p.has("count") ? n(p, "count") : n(p, "num"));
            }
            withdraw(r.me(), total);
            return new JsonObject();
        });
        on("GET", T + "withdraw:applies/self/applies", r -> page(newestFirst(where("withdrawApplies", "userId", n(r.me(), "id"))), r));
        on("GET", T + "account:accounts/self/account", r -> {
            JsonObject u = r.me(), a = new JsonObject();
            a.addProperty("id", n(u, "id"));
            a.addProperty("userId", n(u, "id"));
            a.addProperty("baseAvailable", d(u, "baseAvailable"));
            a.addProperty("baseAccRecharge", d(u, "baseAccRecharge"));
            a.addProperty("collectiveAvailable", d(u, "collectiveAvailable"));
            a.addProperty("available", d(u, "baseAvailable") + d(u, "collectiveAvailable"));
            return a;
        });
        on("GET", T + "account:trade-logs/stats", r -> {
            double sum = 0;
            int count = 0;
            for (JsonObject t : where("tradeLogs", "userId", n(r.me(), "id")))
                if ((r.q("accountType") == null || r.q("accountType").equalsIgnoreCase(s(t, "accountType")))
                        && (r.q("flowType") == null || r.q("flowType").equalsIgnoreCase(s(t, "flowType")))
                        && (r.qi("year", 0) <= 0 || r.qi("year", 0) == n(t, "year"))
                        && (r.qi("dayOfYear", 0) <= 0 || r.qi("dayOfYear", 0) == n(t, "dayOfYear"))) {
                    sum += d(t, "amount");
                    count++;
                }
            JsonObject v = obj("accountType", r.q("accountType"));
            v.addProperty("flowType", r.q("flowType"));
            v.addProperty("year", r.qi("year", 0));
            v.addProperty("dayOfYear", r.qi("dayOfYear", 0));
            v.addProperty("amount", sum);
            v.addProperty("count", count);
            return v;
        });

        // live calls (LivesApi)
        on("GET", L, r -> {
            String key = r.q("hostId") != null ? "hostId" : "userId", other = key.equals("hostId") ? "userId" : "hostId";
            List<JsonObject> l = new ArrayList<>();
            Set<Integer> seen = new HashSet<>();
            for (JsonObject live : newestFirst(where("lives", key, r.qi(key, -1))))
                if (!Boolean.parseBoolean(r.q("distinct")) || seen.add(n(live, other))) l.add(liveView(live));
            return page(l, r);
        });
        on("POST", L + "/start", r -> {
            JsonObject user = first("users", "id", r.qi("userId", -1)), host = first("users", "id", r.qi("hostId", -1));
            if (user == null || host == null) throw new Api(1, "用户不存在");
            JsonObject live = null;
            for (JsonObject x : where("lives", "userId", n(user, "id"))) if (n(x, "hostId") == n(host, "id") && n(x, "status") == 1) live = x;
            if (live == null) {
                live = row("lives");
                live.addProperty("userId", n(user, "id"));
                live.addProperty("hostId", n(host, "id"));
                live.addProperty("status", 1);
                live.addProperty("startTime", System.currentTimeMillis());
                live.addProperty("minutes", 0);
                live.addProperty("amount", 0);
                live.addProperty("hostFeePerMinute", n(host, "hostFeePerMinute"));
            }
            user.addProperty("chattingStatus", true);
            host.addProperty("chattingStatus", true);
            return liveView(live);
        });
        on("POST", L + "/end", r -> {
            JsonObject live = activeLive(r);
            live.addProperty("status", 2);
            live.addProperty("endTime", System.currentTimeMillis());
            live.addProperty("duration", (live.get("endTime").getAsLong() - live.get("startTime").getAsLong()) / 1000);
            first("users", "id", n(live, "userId")).addProperty("chattingStatus", false);
            first("users", "id", n(live, "hostId")).addProperty("chattingStatus", false);
            return liveView(live);
        });
        on("POST", L + "/deduct", r -> {
            JsonObject live = activeLive(r), user = first("users", "id", n(live, "userId")), host = first("users", "id", n(live, "hostId"));
            int fee = n(host, "hostFeePerMinute");
            if (d(user, "baseAvailable") < fee) throw new Api(2, "余额不足，请充值");
            user.addProperty("baseAvailable", d(user, "baseAvailable") - fee);
            user.addProperty("consumption", d(user, "consumption") + fee);
            host.addProperty("collectiveAvailable", d(host, "collectiveAvailable") + fee);
            live.addProperty("minutes", n(live, "minutes") + 1);
            live.addProperty("amount", d(live, "amount") + fee);
            trade(user, "BASE", "OUT", fee, "视频通话");
            trade(host, "COLLECTIVE", "IN", fee, "视频通话收入");
            return liveView(live);
        });

        // info, system
        on("GET", "logic-info/info:protocols", r -> page(where("protocols", "position", r.q("position")), r));
        on("GET", "logic-info/info:wx-accounts", r -> page(rows("wxAccounts"), r));
        on("POST", "logic-info/info:image-check", r -> {
            String url = need(r.str("imageUrl"), "请提供图片地址"), key = url.replaceFirst("^https?://[^/]+/oss/", "");
            byte[] b = oss.get(key);
            boolean image = b != null && b.length > 4 && ((b[0] & 0xff) == 0x89 && b[1] == 'P' || (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8
                    || b[0] == 'G' && b[1] == 'I' || b[0] == 'R' && b[1] == 'I');
            JsonObject c = obj("taskId", Long.toHexString(rnd.nextLong())), label = new JsonObject();
            c.addProperty("status", b == null ? 0 : 100);
            c.addProperty("action", image ? 0 : 2);
            c.addProperty("name", b == null ? "检测异常" : image ? "通过" : "不通过");
            label.addProperty("label", 100);
            label.addProperty("level", image ? 0 : 2);
            label.addProperty("rate", 99.0);
            JsonArray labels = new JsonArray(), data = new JsonArray();
            labels.add(label);
            c.add("labels", labels);
            data.add(c);
            r.extra.addProperty("result", b == null ? "error" : image ? "pass" : "reject");
            return data;
        });
        on("GET", "logic-system/system:update-info", r -> {
            JsonObject v = db.getAsJsonObject("updateInfo").deepCopy();
            int code = r.qi("versionCode", -1);
            v.addProperty("hasNew", code >= 0 && v.getAsJsonObject("lastVersion").get("versionCode").getAsInt() > code);
            return v;
        });
        on("POST", "logic-system/system:feedbacks", r -> {
            if (r.str("content") == null || r.str("content").trim().isEmpty()) throw new Api(1, "请输入反馈内容");
            JsonObject f = row("feedbacks"), me = r.meOrNull();
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) if (!e.getKey().equals("id")) f.add(e.getKey(), e.getValue());
            if (me != null) f.addProperty("userId", n(me, "id"));
            return new JsonObject();
        });
    }

    // ---- domain helpers ----
    private JsonObject newUser(String userName) {
        if (first("users", "userName", userName) != null) throw new Api(1, "用户名已存在");
        JsonObject u = row("users");
        u.addProperty("userName", userName);
        u.addProperty("nickName", userName);
        u.addProperty("intro", "未设置");
        u.addProperty("type", 1);
        u.addProperty("role", "user");
        for (String f : FLAGS) u.addProperty(f, f.equals("onlineStatus"));
        u.addProperty("hostInitStatus", false);
        u.addProperty("hostFeePerMinute", 0);
        u.addProperty("hostConnectionRate", 0);
        u.addProperty("inviteCode", Long.toString(n(u, "id") * 7919L + 1000000L, 36).toUpperCase());
        return u;
    }

    private JsonObject edit(JsonObject u, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (EDITABLE.contains(e.getKey()) && !e.getValue().isJsonNull()) u.add(e.getKey(), e.getValue());
        u.addProperty("updateTime", System.currentTimeMillis());
        return u;
    }

    private JsonElement bindInvite(Req r, boolean replace) {
        JsonObject me = r.me(), parent = first("users", "inviteCode", r.str("parentCode"));
        if (parent == null) throw new Api(1, "邀请码不存在");
        if (parent == me) throw new Api(1, "不能绑定自己的邀请码");
        if (!replace && s(me, "parentCode") != null) throw new Api(1, "您已绑定过邀请码");
        me.addProperty("parentCode", s(parent, "inviteCode"));
        JsonObject v = obj("parentCode", s(parent, "inviteCode"));
        v.addProperty("userId", n(me, "id"));
        v.add("user", view(me, null));
        return v;
    }

    private void checkCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) throw new Api(1, "验证码错误");
        codes.remove(mobile);
    }

    private JsonObject view(JsonObject u, JsonObject viewer) {
        if (u == null) return null;
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) if (!PRIVATE.contains(e.getKey())) v.add(e.getKey(), e.getValue());
        v.addProperty("userId", n(u, "id"));
        v.addProperty("avatarFull", full(s(u, "avatar")));
        v.addProperty("bgImageFull", full(s(u, "bgImage")));
        v.addProperty("applyVoiceFull", full(s(u, "applyVoice")));
        v.addProperty("followerCount", where("follows", "followUserId", n(u, "id")).size());
        v.addProperty("followingCount", where("follows", "userId", n(u, "id")).size());
        JsonObject f = viewer == null ? null : follow(viewer, u);
        if (f != null) v.add("isFollow", f);
        return v;
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject v = c.deepCopy(), u = first("users", "id", n(c, "userId"));
        v.addProperty("nickName", s(u, "nickName"));
        v.addProperty("avatarFull", full(s(u, "avatar")));
        return v;
    }

    private JsonObject follow(JsonObject from, JsonObject to) {
        if (to == null) return null;
        for (JsonObject f : where("follows", "userId", n(from, "id"))) if (n(f, "followUserId") == n(to, "id")) return f;
        return null;
    }

    private JsonElement follows(Req r, String by, String other) {
        JsonObject me = r.meOrNull(), u = r.q("userName") == null ? r.me() : first("users", "userName", r.q("userName"));
        if (u == null) throw new Api(1, "用户不存在");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : newestFirst(where("follows", by, n(u, "id")))) l.add(view(first("users", "id", n(f, other)), me));
        return page(l, r);
    }

    private JsonElement shows(Req r, JsonObject owner, boolean videos) {
        if (owner == null && !videos) throw new Api(1, "用户不存在");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : newestFirst(rows("photos")))
            if ((owner == null || n(p, "userId") == n(owner, "id")) && videos == (s(p, "video") != null)) {
                JsonObject v = p.deepCopy(), u = first("users", "id", n(p, "userId"));
                v.addProperty("photoFull", full(s(p, "photo")));
                v.addProperty("previewFull", full(s(p, "preview") == null ? s(p, "photo") : s(p, "preview")));
                v.addProperty("videoFull", full(s(p, "video")));
                v.add("userProfile", view(u, null));
                v.add("user", view(u, null));
                l.add(v);
            }
        return page(l, r);
    }

    private void withdraw(JsonObject me, double amount) {
        JsonObject account = first("withdrawAccounts", "userId", n(me, "id"));
        if (account == null) throw new Api(1, "请设置您的提现账户!");
        if (amount <= 0) throw new Api(1, "提现金额不正确");
        if (d(me, "collectiveAvailable") < amount * 2) throw new Api(1, "您的可提现金额不足");
        me.addProperty("collectiveAvailable", d(me, "collectiveAvailable") - amount * 2);
        JsonObject w = row("withdrawApplies");
        w.addProperty("userId", n(me, "id"));
        w.addProperty("amount", amount);
        w.addProperty("withdrawAmount", amount);
        w.addProperty("diamonds", amount * 2);
        w.addProperty("status", 0);
        w.add("account", account.deepCopy());
        trade(me, "COLLECTIVE", "OUT", amount * 2, "提现");
    }

    private void trade(JsonObject u, String accountType, String flowType, double amount, String remark) {
        JsonObject t = row("tradeLogs");
        LocalDate now = LocalDate.now();
        t.addProperty("userId", n(u, "id"));
        t.addProperty("accountType", accountType);
        t.addProperty("flowType", flowType);
        t.addProperty("amount", amount);
        t.addProperty("year", now.getYear());
        t.addProperty("dayOfYear", now.getDayOfYear());
        t.addProperty("remark", remark);
    }

    private JsonObject activeLive(Req r) {
        for (JsonObject x : where("lives", "userId", r.qi("userId", -1)))
            if (n(x, "hostId") == r.qi("hostId", -1) && n(x, "status") == 1) return x;
        throw new Api(1, "通话不存在或已结束");
    }

    private JsonObject liveView(JsonObject live) {
        JsonObject v = live.deepCopy();
        v.add("user", view(first("users", "id", n(live, "userId")), null));
        v.add("host", view(first("users", "id", n(live, "hostId")), null));
        return v;
    }

    // ---- store helpers ----
    private List<JsonObject> rows(String table) {
        if (!db.has(table)) db.add(table, new JsonArray());
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject row(String table) {
        rows(table);
        JsonObject o = new JsonObject();
        o.addProperty("id", ++nextId);
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("updateTime", System.currentTimeMillis());
        db.getAsJsonArray(table).add(o);
        return o;
    }

    private List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : rows(table)) if (value != null && String.valueOf(value).equals(s(o, key))) l.add(o);
        return l;
    }

    private JsonObject first(String table, String key, Object value) {
        List<JsonObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject named(String userName) {
        JsonObject u = first("users", "userName", userName);
        if (u == null) throw new IllegalArgumentException("no user " + userName);
        return u;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort(Comparator.comparingLong(o -> -o.get("id").getAsLong()));
        return l;
    }

    private static JsonObject newest(List<JsonObject> l) {
        return l.isEmpty() ? null : newestFirst(l).get(0);
    }

    private static JsonObject page(List<JsonObject> all, Req r) {
        int page = r.qi("page", 0), size = r.qi("size", 20);
        JsonArray list = new JsonArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("size", list.size());
        return o;
    }

    private String full(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : base + "oss/" + key;
    }

    private static String need(String v, String info) {
        if (v == null || v.trim().isEmpty()) throw new Api(1, info);
        return v;
    }

    private static JsonObject obj(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    private static int n(JsonObject o, String k) {
        return s(o, k) == null ? 0 : o.get(k).getAsInt();
    }

    private static double d(JsonObject o, String k) {
        return s(o, k) == null ? 0 : o.get(k).getAsDouble();
    }

    private static boolean b(JsonObject o, String k) {
        return s(o, k) != null && o.get(k).getAsBoolean();
    }

    private static Set<String> set(String csv) {
        return new HashSet<>(Arrays.asList(csv.split(",")));
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int k; (k = in.read(buf)) > 0; ) out.write(buf, 0, k);
        return out.toByteArray();
    }
}

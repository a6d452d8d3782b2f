// Stands in for the NetEase IM SDK (NIM): an in-process IM (status, login/logout, user info, messages kept per session).
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NIMClient {
    private static Core CORE = new Core();

    /**
     * Init runs once per app process, so it starts from a fresh state. With login info the client logs in by itself once
     * the main thread is free (after the caller's observers are set).
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        CORE = new Core();
        if (info != null) {
            new Handler(Looper.getMainLooper()).post(() -> CORE.login(info));
        }
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(CORE);
    }

    public static StatusCode getStatus() {
        return CORE.status;
    }

    /** Delivers a message from the peer {@code message.getSessionId()} to the logged-in user; false when nobody is logged in. */
    public static boolean receive(IMMessage message) {
        return CORE.receive(message);
    }

    private static class Core implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService {
        StatusCode status = StatusCode.UNLOGIN;
        String account;
        final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
        final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
        final List<MsgAttachmentParser> parsers = new CopyOnWriteArrayList<>();
        final Map<String, List<IMMessage>> sessions = new HashMap<>();
        final Map<String, Map<UserInfoFieldEnum, Object>> userInfos = new HashMap<>();

        private void setStatus(StatusCode code) {
            status = code;
            for (Observer<StatusCode> o : statusObservers) {
                o.onEvent(code);
            }
        }

        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            // Status passes from LOGINING to LOGINED or PWD_ERROR inside this call, and observers
            // hear both before it returns; the SDK finishes login later, after a server round
            // trip.
            setStatus(StatusCode.LOGINING);
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                account = null;
                setStatus(StatusCode.PWD_ERROR);
                return cb -> cb.onFailed(ResponseCode.RES_EUNAUTHORIZED);
            }
            account = info.getAccount();
            setStatus(StatusCode.LOGINED);
            return cb -> cb.onSuccess(info);
        }

        @Override
        public void logout() {
            account = null;
            setStatus(StatusCode.UNLOGIN);
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(statusObservers, observer, register);
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(receiveObservers, observer, register);
        }

        private <T> void observe(List<T> list, T observer, boolean register) {
            if (register) {
                list.add(observer);
            } else {
                list.remove(observer);
            }
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            parsers.add(parser);
        }

        @Override
        public synchronized InvocationFuture<Void> sendMessage(IMMessage m, boolean resend) {
            // resend is ignored, and the message is kept only in memory under account/session,
            // whereas the SDK sends it to its server.
            if (status != StatusCode.LOGINED) {
                return cb -> cb.onFailed(ResponseCode.RES_ENOT_LOGIN);
            }
            Object nick = myInfo().get(UserInfoFieldEnum.Name);
            store(new IMMessage(m.getSessionId(), m.getSessionType(), m.getMsgType(), m.getContent(), m.getAttachment(),
                    account, nick == null ? null : nick.toString()));
            return cb -> cb.onSuccess(null);
        }

        @Override
        public synchronized List<IMMessage> queryMessages(String sessionId) {
            List<IMMessage> list = sessions.get(account + "/" + sessionId);
            return list == null ? Collections.emptyList() : new ArrayList<>(list);
        }

        @Override
        public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            if (status != StatusCode.LOGINED) {
                return cb -> cb.onFailed(ResponseCode.RES_ENOT_LOGIN);
            }
            myInfo().putAll(fields);
            return cb -> cb.onSuccess(null);
        }

        private Map<UserInfoFieldEnum, Object> myInfo() {
            Map<UserInfoFieldEnum, Object> info = userInfos.get(account);
            if (info == null) {
                userInfos.put(account, info = new HashMap<>());
            }
            return info;
        }

        private void store(IMMessage m) {
            String key = account + "/" + m.getSessionId();
            List<IMMessage> list = sessions.get(key);
            if (list == null) {
                sessions.put(key, list = new ArrayList<>());
            }
            list.add(m);
        }

        boolean receive(IMMessage m) {
            IMMessage in;
            synchronized (this) {
                if (status != StatusCode.LOGINED) {
                    return false;
                }
                MsgAttachment attachment = m.getAttachment() == null ? null : parse(m.getAttachment().toJson(true));
                in = new IMMessage(m.getSessionId(), m.getSessionType(), m.getMsgType(), m.getContent(), attachment,
                        m.getSessionId(), null);
                store(in);
            }
            // Observers run on the caller's thread, inside receive, whereas the SDK delivers its
            // observer events on the main thread.
            for (Observer<List<IMMessage>> o : receiveObservers) {
                o.onEvent(Collections.singletonList(in));
            }
            return true;
        }

        private MsgAttachment parse(String json) {
            for (MsgAttachmentParser p : parsers) {
                MsgAttachment a = p.parse(json);
                if (a != null) {
                    return a;
                }
            }
            return null;
        }
    }
}

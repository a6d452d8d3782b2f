/*
 * Keeps the stored IM login flag in step with the SDK's online status. One shared instance owns a
 * single observer that calls AccountRepository.saveIsNIMLogin on every status change, and init
 * adds or removes that same observer.
 */
package cn.evmerix.freelove.yunxincall;

import cn.evmerix.data.data.provider.user.AccountRepository;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/**
 * Registers the IM observers: the online status is kept in AccountRepository.
 */
public class NIMInitManager {
    private static NIMInitManager instance;

    public static synchronized NIMInitManager getInstance() {
        if (instance == null) {
            instance = new NIMInitManager();
        }
        return instance;
    }

    private final Observer<StatusCode> mOnlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only LOGINED stores true; every other status, such as a dropped or logged-out
            // session, stores false.
            AccountRepository.saveIsNIMLogin(code == StatusCode.LOGINED);
        }
    };

    /**
     * @param register true registers the observers, false removes them
     */
    public void init(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, register);
    }
}

/*
 * Groups the string keys for a local key-value store such as SpHelper's. The stored data is found
 * only by the exact key text. Changing a constant's value therefore leaves whatever was saved
 * under the old text unreachable, and giving two constants the same text would make them overwrite
 * each other.
 */
package cn.evmerix.data;

public class Constants {
    /**
     * 本地存储的 key
     */
    public static class SP {
        public static final String USER_TOKEN = "user_token";
        public static final String USER_REFRESH_TOKEN = "user_refresh_token";
        public static final String USER_TOKEN_TYPE = "user_token_type";
        public static final String USER_DATA = "user_data";
        public static final String USER_PROFILES = "user_profiles";
        public static final String USER_ACCOUNT = "user_account";
        public static final String USER_CUSTOM = "user_custom";
        public static final String USER_PASSWORD = "user_password";
        public static final String USER_CALL_BEAN = "user_call_bean";
        public static final String USER_FREE = "user_free";
        public static final String USER_LOCK = "user_lock";
        /**
         * SpHelper has no integer getter or saver, so a count under this key has to go through its
         * string, boolean or JSON-object methods.
         */
        public static final String USER_UNLOCK_ERROR_COUNT = "user_unlock_error_count";
        public static final String USER_INDIVIDUAL = "user_individual";
        public static final String USER_PHONE = "user_phone";
        /**
         * Its text differs from USER_ACCOUNT, so the two keys hold separate values.
         */
        public static final String ACCOUNT = "account";
        public static final String FREE_CONFIG = "free_config";
        public static final String GET_NEAR_TIMES = "get_near_times";
        public static final String CAL_LOG = "cal_log";
        public static final String FIRST_REGISTER = "first_register";
        public static final String WX_LOGIN = "wx_login";
        public static final String NIM_LOGIN = "nim_login";
        public static final String EASE_LOGIN = "ease_login";
        public static final String VERSION_AUDITMODE = "version_auditmode";
        public static final String LIVE_GIFT = "live_gift";
        public static final String DEEP_LINK = "deep_link";
    }
}

/*
 * Carries a login result made of two yes/no flags, one for a bound mobile and one for a registered
 * user, plus a nested LoginCertBean holding mobile, user name and password strings. All fields are
 * private and are reached only through plain getters and setters that do no checking. Until a
 * setter runs, the flags read false and loginCert reads null.
 */
package cn.evmerix.data.data.bean.user;

public class WXLoginBean {
    private boolean bindMobileFlag;
    /**
     * Nested object that stays null unless setLoginCert is called, so callers must check it before
     * using its getters.
     */
    private LoginCertBean loginCert;
    private boolean registeredUserFlag;

    public boolean isBindMobileFlag() {
        return bindMobileFlag;
    }

    public void setBindMobileFlag(boolean bindMobileFlag) {
        this.bindMobileFlag = bindMobileFlag;
    }

    public LoginCertBean getLoginCert() {
        return loginCert;
    }

    public void setLoginCert(LoginCertBean loginCert) {
        this.loginCert = loginCert;
    }

    public boolean isRegisteredUserFlag() {
        return registeredUserFlag;
    }

    public void setRegisteredUserFlag(boolean registeredUserFlag) {
        this.registeredUserFlag = registeredUserFlag;
    }

    /**
     * Static nested class, so it can be created without an outer WXLoginBean instance; the
     * JSON-shaped comment below shows the keys it mirrors.
     */
    public static class LoginCertBean {
        /**
         * "loginCert": {
         * "mobile": "mobile",
         * "userName": "userName",
         * "weakPassword": "weakPassword"
         * }
         */


        private String mobile;
        private String userName;
        /**
         * Plain string with no masking or checks; the getter returns exactly what the setter
         * stored.
         */
        private String weakPassword;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getWeakPassword() {
            return weakPassword;
        }

        public void setWeakPassword(String weakPassword) {
            this.weakPassword = weakPassword;
        }
    }
}

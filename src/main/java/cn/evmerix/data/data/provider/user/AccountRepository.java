/*
 * Keeps the signed-in account's local state in persistent key-value storage through static getters
 * and setters, each bound to one Constants.SP key. Most values go through SpHelper. The NIM and
 * Ease login flags and the unlock failure count go through SPUtils with DataInterface.context
 * instead. Login state is not stored on its own but derived from the stored token, so saveToken
 * and clearUseData decide what isLogin reports. Other repositories read from here, for example
 * LiveRepository reads the cached profile for its id and host flag.
 */
package cn.evmerix.data.data.provider.user;

import android.text.TextUtils;

import cn.evmerix.base.util.SPUtils;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.data.Constants;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.SpHelper;
import cn.evmerix.data.data.bean.CallUserBean;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.deepLink.DeepLinkBean;
import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean;
import cn.evmerix.data.data.bean.user.FreeSettingBean;
import cn.evmerix.data.data.bean.user.UserBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AccountRepository {
    /**
     * True exactly when a non-empty token is stored. The empty string that clearUseData writes
     * counts as logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return SpHelper.getString(Constants.SP.USER_TOKEN);
    }

    public static void saveToken(String token) {
        SpHelper.saveData(Constants.SP.USER_TOKEN, token);
    }

    public static String getNearTimes() {
        return SpHelper.getString(Constants.SP.GET_NEAR_TIMES);
    }

    public static void saveNearTimes(String nearTimes) {
        SpHelper.saveData(Constants.SP.GET_NEAR_TIMES, nearTimes);
    }

    public static String getRefreshToken() {
        return SpHelper.getString(Constants.SP.USER_REFRESH_TOKEN);
    }

    public static void saveRefreshToken(String refreshToken) {
        SpHelper.saveData(Constants.SP.USER_REFRESH_TOKEN, refreshToken);
    }

    public static void setCalLog(boolean isPrint) {
        SpHelper.saveData(Constants.SP.CAL_LOG, isPrint);
    }

    public static boolean isCalLog() {
        return SpHelper.getBoolean(Constants.SP.CAL_LOG);
    }

    /**
     * 获取登录凭证类型
     *
     */
    public static String getTokenType() {
        return SpHelper.getString(Constants.SP.USER_TOKEN_TYPE);
    }

    /**
     * 保存登录凭证类型
     *
     */
    public static void saveTokenType(String tokenType) {
        SpHelper.saveData(Constants.SP.USER_TOKEN_TYPE, tokenType);
    }

    /**
     * Each bean getter pairs with one saver on the same key and reads the value back with that
     * bean's class.
     */
    public static UserBean getUser() {
        return SpHelper.getData(Constants.SP.USER_DATA, UserBean.class);
    }

    public static void saveUser(UserBean user) {
        SpHelper.saveData(Constants.SP.USER_DATA, user);
    }

    /**
     * Returns whatever saveUserProfiles last stored under USER_PROFILES. LiveRepository relies on
     * it for the current id and host flag.
     */
    public static SocialProfileBean getUserProfiles() {
        return SpHelper.getData(Constants.SP.USER_PROFILES, SocialProfileBean.class);
    }

    public static void setFirstRegister(boolean isFirstRegister) {
        SpHelper.saveData(Constants.SP.FIRST_REGISTER, isFirstRegister);
    }

    public static boolean isFirstRegister() {
        return SpHelper.getBoolean(Constants.SP.FIRST_REGISTER);
    }

    public static void setWxLogin(boolean isWxLogin) {
        SpHelper.saveData(Constants.SP.WX_LOGIN, isWxLogin);
    }

    public static boolean isWXLogin() {
        return SpHelper.getBoolean(Constants.SP.WX_LOGIN);
    }

    /**
     * 是否登陆云信
     */
    public static void saveIsNIMLogin(boolean login) {
        // These flags go through SPUtils with DataInterface.context rather than SpHelper, so that
        // context has to be available whenever they are read or written.
        SPUtils.setSP(DataInterface.context, Constants.SP.NIM_LOGIN, login);
    }

    /**
     * 是否登陆环信
     */
    public static void saveLoginEase(boolean login) {
        SPUtils.setSP(DataInterface.context, Constants.SP.EASE_LOGIN, login);
    }

    /**
     * 是否登陆云信
     */
    public static boolean isNIMLogin() {
        // getSp returns an Object, which is cast here to boolean. The default false applies when
        // the flag was never written.
        return (boolean) SPUtils.getSp(DataInterface.context, Constants.SP.NIM_LOGIN, false);
    }

    /**
     * 是否登陆环信
     */
    public static boolean isLoginEase() {
        return (boolean) SPUtils.getSp(DataInterface.context, Constants.SP.EASE_LOGIN, false);
    }

    /**
     * 缓存user信息
     */
    public static void saveUserProfiles(SocialProfileBean bean) {
        SpHelper.saveData(Constants.SP.USER_PROFILES, bean);
    }

    /**
     * 保存免费配置
     */
    public static void setFreeConfig(String count) {
        SpHelper.saveData(Constants.SP.FREE_CONFIG, count);
    }

    /**
     * 获取免费配置
     */
    public static String getFreConfig() {
        return SpHelper.getString(Constants.SP.FREE_CONFIG);
    }

    /**
     * 缓存用户账户信息
     */
    public static void saveAccountInfo(AccountBean bean) {
        SpHelper.saveData(Constants.SP.USER_ACCOUNT, bean);
    }

    /**
     * 保存用户自定义信息
     */
    public static void saveUserCustom(String custom) {
        SpHelper.saveData(Constants.SP.USER_CUSTOM, custom);
    }

    /**
     * 获取用户自定义信息
     */
    public static String getUserCustom() {
        // Reads through getData with String.class, unlike the other string values, which use
        // getString.
        return SpHelper.getData(Constants.SP.USER_CUSTOM, String.class);
    }


    /**
     * 获取用户账户信息
     */
    public static AccountBean getAccountBean() {
        return SpHelper.getData(Constants.SP.USER_ACCOUNT, AccountBean.class);
    }

    /**
     * 获取用户密码
     */
    public static String getPassword() {
        return SpHelper.getString(Constants.SP.USER_PASSWORD);
    }

    public static void savePassword(String nPassWord) {
        SpHelper.saveData(Constants.SP.USER_PASSWORD, nPassWord);
    }


    /**
     * 保存登陆用户的account
     */
    public static void saveAccount(String name) {
        SpHelper.saveData(Constants.SP.ACCOUNT, name);
    }

    /**
     * 获取登陆用户的account
     */
    public static String getAccount() {
        return SpHelper.getString(Constants.SP.ACCOUNT);
    }

    /**
     * 缓存本地通话者信息
     */
    public static void saveCallUserBean(CallUserBean bean) {
        SpHelper.saveData(Constants.SP.USER_CALL_BEAN, bean);
    }

    /**
     * 获取本地缓存通话者信息
     */
    public static CallUserBean getCallUserBean() {
        return SpHelper.getData(Constants.SP.USER_CALL_BEAN, CallUserBean.class);
    }

    /**
     * @param auditMode true: 审核模式 , false : 非审核模式
     */
    public static void setAuditMode(boolean auditMode) {
        SpHelper.saveData(Constants.SP.VERSION_AUDITMODE, auditMode);
    }

    /**
     * 获取审核模式, 默认为审核模式
     *
     * @return true 为审核模式, false 为非审核模式
     */
    public static boolean getAuditMode() {
        // Unlike the other boolean getters, this defaults to true. Until setAuditMode is first
        // called, audit mode is reported as on.
        return SpHelper.getBoolean(Constants.SP.VERSION_AUDITMODE, true);
    }

    public static void saveFreeSetting(FreeSettingBean bean) {
        SpHelper.saveData(Constants.SP.USER_FREE, bean);
    }

    public static FreeSettingBean getFreeSettingBean() {
        return SpHelper.getData(Constants.SP.USER_FREE, FreeSettingBean.class);
    }

    /**
     * 清除本地用户数据
     */
    public static void clearUseData() {
        // Overwrites each user key with an empty string rather than removing it, and the empty
        // token makes isLogin false afterwards. It leaves untouched the lock, the NIM and Ease
        // flags, the gift and deep-link caches, audit mode, and the first-register and WeChat
        // flags.
        SpHelper.saveData(Constants.SP.USER_DATA, "");
        SpHelper.saveData(Constants.SP.USER_TOKEN, "");
        SpHelper.saveData(Constants.SP.USER_REFRESH_TOKEN, "");
        SpHelper.saveData(Constants.SP.USER_TOKEN_TYPE, "");
        SpHelper.saveData(Constants.SP.USER_INDIVIDUAL, "");
        SpHelper.saveData(Constants.SP.USER_PROFILES, "");
        SpHelper.saveData(Constants.SP.USER_PHONE, "");
        SpHelper.saveData(Constants.SP.USER_ACCOUNT, "");
        SpHelper.saveData(Constants.SP.FREE_CONFIG, "");
        SpHelper.saveData(Constants.SP.USER_CALL_BEAN, "");
        SpHelper.saveData(Constants.SP.ACCOUNT, "");
        SpHelper.saveData(Constants.SP.USER_PASSWORD, "");
        SpHelper.saveData(Constants.SP.USER_CUSTOM, "");
        SpHelper.saveData(Constants.SP.USER_FREE, "");
        // 重置解锁失败次数
        setUnLockErrorCount(0);
    }


    /**
     * 获取用户锁
     */
    public static String getLock() {
        return SpHelper.getString(Constants.SP.USER_LOCK);
    }

    /**
     * 存储用户锁
     */
    public static void setLock(String lock) {
        SpHelper.saveData(Constants.SP.USER_LOCK, lock);
    }

    /**
     * 清除用户锁
     */
    public static void clearLock() {
        // Writes an empty string, which hasUserLock treats as no lock.
        SpHelper.saveData(Constants.SP.USER_LOCK, "");
    }

    /**
     * 是否设置锁
     */
    public static boolean hasUserLock() {
        // A lock counts only when non-empty. clearLock removes it, but clearUseData does not.
        return !StringUtils.isEmpty(getLock());
    }

    /**
     * 设置用户锁解锁失败次数
     */
    public static void setUnLockErrorCount(int count) {
        SPUtils.setSP(DataInterface.context, Constants.SP.USER_UNLOCK_ERROR_COUNT, count);
    }

    /**
     * 获取用户锁解锁失败次数
     */
    public static int getUnLockErrorCount() {
        // The Object from SPUtils is cast to int. The value is 0 when never written, and
        // clearUseData resets it to 0.
        return (int) SPUtils.getSp(DataInterface.context, Constants.SP.USER_UNLOCK_ERROR_COUNT, 0);
    }

    /**
     * 获取礼物缓存
     */
    public static List<GiftBean> getGiftData() {
        // Returns an empty list when nothing is cached. Otherwise it parses the JSON saved by
        // saveGiftData, using a TypeToken so Gson builds GiftBean elements rather than generic
        // maps. Malformed JSON makes Gson throw.
        String data = SpHelper.getString(Constants.SP.LIVE_GIFT);
        List<GiftBean> giftData = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            giftData = gson.fromJson(data, new TypeToken<List<GiftBean>>() {
            }.getType());
        }
        return giftData;
    }

    /**
     * 保存礼物缓存
     */
    public static void saveGiftData(String gifts) {
        // Stores the string exactly as given. getGiftData expects it to be a JSON array of gift
        // objects.
        SpHelper.saveData(Constants.SP.LIVE_GIFT, gifts);
    }

    /**
     * 存储 deep link 本地信息
     */
    public static void saveDeepLinkData(DeepLinkBean bean) {
        // The bean is serialized to JSON here, unlike the bean savers that hand objects to
        // SpHelper directly.
        SpHelper.saveData(Constants.SP.DEEP_LINK, new Gson().toJson(bean));
    }

    /**
     * 获取 deep link 本地信息
     */
    public static DeepLinkBean getDeepLinkData() {
        String json = SpHelper.getString(Constants.SP.DEEP_LINK);
        // Returns null when nothing or an empty string is stored, so callers must handle null.
        if (!StringUtils.isEmpty(json))
            return new Gson().fromJson(json, DeepLinkBean.class);
        else
            return null;

    }
}

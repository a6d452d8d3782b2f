/*
 * Wraps one private SharedPreferences file, fetched through DataInterface.context on every call,
 * with string, boolean and JSON-object access. Writes use apply(), so they return before reaching
 * disk, while later reads in the same process already see them. Objects are turned into JSON text
 * by GsonUtil and back again.
 */
package cn.evmerix.data.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.evmerix.base.util.GsonUtil;

/**
 * 本地存储: 字符串、布尔值, 其它对象以 json 保存
 */
public class SpHelper {
    private static final String SP_NAME = "evmerix_data";

    private static SharedPreferences sp() {
        return DataInterface.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, never null.
        return sp().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    /**
     * 空字符串 (clearUseData 写入的) 返回 null
     */
    public static <T> T getData(String key, Class<T> clazz) {
        String json = getString(key);
        return TextUtils.isEmpty(json) ? null : GsonUtil.jsonToBean(json, clazz);
    }

    public static void saveData(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void saveData(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void saveData(String key, Object value) {
        saveData(key, GsonUtil.objectToJson(value));
    }
}

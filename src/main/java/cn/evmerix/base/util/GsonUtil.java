/*
 * Shares one Gson instance, which is thread-safe, for converting between JSON and objects.
 */
package cn.evmerix.base.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson sGson = new Gson();

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return sGson.fromJson(json, clazz);
    }

    public static String objectToJson(Object object) {
        return sGson.toJson(object);
    }
}

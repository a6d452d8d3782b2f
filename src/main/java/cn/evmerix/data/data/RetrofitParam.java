/*
 * Builds a string-to-string query map. int values are converted with String.valueOf, and a
 * repeated key overwrites the earlier value. build() returns the live map, so an addParam call
 * after build still changes it.
 */
package cn.evmerix.data.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数构造, 分页参数为 page (从0开始) 和 size
 */
public class RetrofitParam {

    public Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, String> params = new HashMap<>();

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder addParam(String key, int value) {
            return addParam(key, String.valueOf(value));
        }

        public Builder addPage(int page) {
            return addParam("page", page);
        }

        public Builder addSize(int size) {
            return addParam("size", size);
        }

        public Map<String, String> build() {
            return params;
        }
    }
}

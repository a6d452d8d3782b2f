/*
 * Holds the envelope of a list reply, filled by Gson. create sets only code and info and leaves
 * data null.
 */
package cn.evmerix.data.http.apiBean;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 列表接口返回 {code, info, data:{list:[...], size:n}}
 */
public class ApiResponseListBean<T> {
    private int code;
    private String info;
    private ListData<T> data;

    public static ApiResponseListBean create(int code, String info) {
        ApiResponseListBean bean = new ApiResponseListBean();
        bean.code = code;
        bean.info = info;
        return bean;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public ListData<T> getData() {
        return data;
    }

    /**
     * 通用接口: 列表元素按 claz 解析
     */
    public <E> ListData<E> getData(Class<E> claz) {
        // Missing data yields null, not an empty ListData. Data present with a null list yields an
        // empty list that keeps the size.
        if (data == null) return null;
        Gson gson = new Gson();
        ListData<E> result = new ListData<>();
        result.list = new ArrayList<>();
        if (data.list != null) {
            for (T item : data.list) {
                // Each element is serialised to a JSON tree and parsed as claz, so a JsonElement
                // list from GeneralApi becomes a typed list. A new Gson is created per call.
                result.list.add(gson.fromJson(gson.toJsonTree(item), claz));
            }
        }
        result.size = data.size;
        return result;
    }
}

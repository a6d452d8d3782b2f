/*
 * Holds the envelope of a single-object reply, filled by Gson. Only isSuccess interprets code, and
 * data stays null when the reply omits it.
 */
package cn.evmerix.data.http.apiBean;

/**
 * 接口返回 {code, info, data}, code 为 0 表示成功
 */
public class ApiResponseBean<T> {
    private int code;
    private String info;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}

/*
 * Holds the error handed to data callbacks: a code and a message, built only through create. The
 * one-argument form sets the code to -1.
 */
package cn.evmerix.data.http.apiBean;

public class ApiErrorBean {
    private int code;
    private String info;

    public static ApiErrorBean create(int code, String info) {
        ApiErrorBean bean = new ApiErrorBean();
        bean.code = code;
        bean.info = info;
        return bean;
    }

    public static ApiErrorBean create(String info) {
        return create(-1, info);
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}

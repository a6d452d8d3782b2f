/*
 * Holds the envelope of the image-check reply: code and info, data as a list, and an extra result
 * string. isSuccess means code 0. create leaves data and result null.
 */
package cn.evmerix.data.http.apiBean;

import java.util.List;

/**
 * 图片检测返回 {code, info, data:[...], result}
 */
public class ApiWyResponseBean<T> {
    private int code;
    private String info;
    private List<T> data;
    private String result;

    public static ApiWyResponseBean create(int code, String info) {
        ApiWyResponseBean bean = new ApiWyResponseBean();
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

    public List<T> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }
}

/*
 * Holds a page of list results; its fields are package-private so ApiResponseListBean can fill
 * them.
 */
package cn.evmerix.data.http.apiBean;

import java.util.List;

/**
 * 列表数据 {list:[...], size:n}
 */
public class ListData<T> {
    List<T> list;
    int size;

    public List<T> getList() {
        return list;
    }

    public int getSize() {
        return size;
    }
}

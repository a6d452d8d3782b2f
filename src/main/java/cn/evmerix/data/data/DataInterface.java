/*
 * Stores the application Context statically; SpHelper needs init called before its first use.
 */
package cn.evmerix.data.data;

import android.content.Context;

/**
 * 数据层初始化, 持有应用 Context
 */
public class DataInterface {
    public static Context context;

    public static void init(Context ctx, String channel, String version) {
        context = ctx.getApplicationContext();
    }
}

/*
 * One static flag, false until some caller sets it at runtime.
 */
package cn.evmerix.data;

public class Config {
    /**
     * 是否打印接口返回数据
     */
    public static boolean sEnableLog = false;
}

/*
 * Two primitive fields, read as false and 0 when absent from the stored JSON.
 */
package cn.evmerix.data.data.bean.user;

/**
 * 免费设置 (本地保存)
 */
public class FreeSettingBean {
    public boolean freeVideo;
    public int freeMinutes;
}

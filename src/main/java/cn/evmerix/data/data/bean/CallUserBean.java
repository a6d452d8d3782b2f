package cn.evmerix.data.data.bean;

/**
 * 本地缓存的通话者信息
 */
public class CallUserBean {
}

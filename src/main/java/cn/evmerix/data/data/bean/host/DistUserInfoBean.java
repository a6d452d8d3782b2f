package cn.evmerix.data.data.bean.host;

/**
 * 分销用户信息
 */
public class DistUserInfoBean {
}

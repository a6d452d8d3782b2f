package cn.evmerix.data.data.bean;

/**
 * 无返回数据
 */
public class EmptyBean {
}

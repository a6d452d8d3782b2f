/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package cn.evmerix.data.data.bean.gift;

public class GiftBean {
}

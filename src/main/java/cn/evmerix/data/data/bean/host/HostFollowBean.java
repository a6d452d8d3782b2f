/*
 * Declares no members, so deserializing into it keeps no values.
 */
package cn.evmerix.data.data.bean.host;

public class HostFollowBean {
}

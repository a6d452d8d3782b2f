/*
 * Plain public-field holder for one verification code record; createTime and updateTime are kept
 * as strings, not numbers.
 */
package cn.evmerix.data.data.bean.user;

/**
 * description: veriCode
 **/

public class VerifyCodeBean {
    /**
     * id : 1111111
     * type : 1
     * status : 0
     * createTime : 1510110917683
     * updateTime : 1510110917683
     */

    public int id;
    public int type;
    public int status;
    public String createTime;
    public String updateTime;
    public String receiveTarget;
}

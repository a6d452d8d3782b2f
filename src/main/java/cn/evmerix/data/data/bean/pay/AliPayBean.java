/*
 * Holds an order string and a user id behind getters and setters. orderStr starts null and userId
 * starts 0, and neither setter checks its input.
 */
package cn.evmerix.data.data.bean.pay;

public class AliPayBean {
    /**
     * sale : true
     * userId : 1
     */
    
    private String orderStr;
    private int userId;
    
    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

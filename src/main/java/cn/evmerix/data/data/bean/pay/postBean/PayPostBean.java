/*
 * Holds an order number and a user id. Note that the constructor takes orderNo first.
 */
package cn.evmerix.data.data.bean.pay.postBean;

public class PayPostBean {
    private int userId;

    private String orderNo;

    public PayPostBean(String orderNo,int userId) {
        this.orderNo = orderNo;
        this.userId = userId;
    }
}

/*
 * Read-only holder of an order number, null if the response lacks it.
 */
package cn.evmerix.data.data.bean.pay;

/**
 * 充值订单
 */
public class RechargeOrderBean {
    private String no;

    public String getNo() {
        return no;
    }
}

/*
 * Request body of three public strings, sent exactly as the caller sets them.
 */
package cn.evmerix.data.data.bean.pay;

/**
 * 绑定提现账户
 */
public class PostBindWithdrawAccountsBean {
    /**
     * 提现渠道, 如 alipay
     */
    public String channel;
    public String accountNo;
    public String accountName;
}

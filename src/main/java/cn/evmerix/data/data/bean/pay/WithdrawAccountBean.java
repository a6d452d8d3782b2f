/*
 * Two public strings for an account number and a holder name.
 */
package cn.evmerix.data.data.bean.pay;

/**
 * 提现账户
 */
public class WithdrawAccountBean {
    public String accountNo;
    public String accountName;
}

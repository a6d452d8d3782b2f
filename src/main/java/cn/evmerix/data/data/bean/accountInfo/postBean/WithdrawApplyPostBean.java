/*
 * Public-field holder for a withdrawal request: an amount, payee account details, a channel and a
 * user id.
 */
package cn.evmerix.data.data.bean.accountInfo.postBean;

public class WithdrawApplyPostBean {
    public double amount;
    public String bankCode;
    public String accountNo;
    public String channel;
    public String accountName;
    public String accountMobile;
    public int userId;
}

/*
 * Withdrawal body in which accountId is boxed and stays null until set, while withdrawAmount is
 * primitive and defaults to 0.
 */
package cn.evmerix.data.data.bean.pay;

/**
 * 按金额申请提现
 */
public class PostWithdrawNew {
    private Integer accountId;
    private double withdrawAmount;

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}

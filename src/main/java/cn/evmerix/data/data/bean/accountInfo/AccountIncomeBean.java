/*
 * One public total, read as 0 when the response omits it.
 */
package cn.evmerix.data.data.bean.accountInfo;

/**
 * 收益统计: 金额合计
 */
public class AccountIncomeBean {
    public double amount;
}

package cn.evmerix.data.data.bean.pay;

/**
 * 提现方案
 */
public class WithdrawPlanBean {
}

/*
 * Plain public fields for one withdrawal entry, read directly by callers.
 */
package cn.evmerix.data.data.bean.accountInfo;

/**
 * 提现记录
 */
public class WithdrawRecordBean {
    public double withdrawAmount;
    /**
     * 0:处理中
     */
    public int status;
    public long createTime;
}

/*
 * Read-only balances filled by JSON deserialization. Only collectiveAvailable is a boxed Double,
 * so it alone is null when the response lacks it, while the primitive fields read 0.
 */
package cn.evmerix.data.data.bean.accountInfo;

/**
 * 用户账户. baseAvailable: 充值账户可用钻石; collectiveAvailable: 收益账户可用钻石
 */
public class AccountBean {
    private double available;
    private double baseAvailable;
    private double baseAccRecharge;
    private Double collectiveAvailable;

    public double getAvailable() {
        return available;
    }

    public double getBaseAvailable() {
        return baseAvailable;
    }

    /**
     * 累计充值, 不大于 0 表示首次充值
     */
    public double getBaseAccRecharge() {
        return baseAccRecharge;
    }

    public Double getCollectiveAvailable() {
        return collectiveAvailable;
    }
}

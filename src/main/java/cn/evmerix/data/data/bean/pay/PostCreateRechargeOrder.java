/*
 * Write-only request body with a single int id, 0 unless set.
 */
package cn.evmerix.data.data.bean.pay;

/**
 * 创建充值订单
 */
public class PostCreateRechargeOrder {
    private int rechargeConfigId;

    public void setRechargeConfigId(int rechargeConfigId) {
        this.rechargeConfigId = rechargeConfigId;
    }
}

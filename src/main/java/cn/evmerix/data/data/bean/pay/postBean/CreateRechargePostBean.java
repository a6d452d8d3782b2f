/*
 * Pairs a recharge config id with a user id. Both are fixed at construction, since the class has
 * no setters or getters.
 */
package cn.evmerix.data.data.bean.pay.postBean;

public class CreateRechargePostBean {


    /**
     * rechargeConfigId : 4
     * userId : 1
     */

    private int rechargeConfigId;
    private int userId;

    public CreateRechargePostBean(int rechargeConfigId, int userId) {
        this.rechargeConfigId = rechargeConfigId;
        this.userId = userId;
    }
}

/*
 * Body wrapping a settable list of PlanStrategiesBean; the list stays null until setPlanStrategies
 * runs.
 */
package cn.evmerix.data.data.bean.pay;

import java.util.List;

/**
 * 按提现方案申请提现
 */
public class PostWithdrawBean {
    private List<PlanStrategiesBean> planStrategies;

    public void setPlanStrategies(List<PlanStrategiesBean> planStrategies) {
        this.planStrategies = planStrategies;
    }

    public static class PlanStrategiesBean {
    }
}

/*
 * Holds four totals about a user's lower-level users behind plain getters and setters: one int
 * count and three double sums.
 */
package cn.evmerix.data.data.bean.distribution;

public class DistributionLowerLevelBean {
    
    /**
     * subUserCount : 2
     * subUserAccIncomeSum : 0
     * subUserContributeAmountSum :0
     * subUserAccSourceAmountSum :0
     */

    private double subUserAccSourceAmountSum;
    /**
     * None of the setters check their input, so negative or NaN sums are stored exactly as given.
     */
    private double subUserAccIncomeSum;
    private double subUserContributeAmountSum;

    /**
     * Every field starts at zero until a setter runs, so an unset sum reads 0.0 and an unset count
     * reads 0. That is indistinguishable from a real zero.
     */
    private int subUserCount;

    public double getSubUserAccSourceAmountSum() {
        return subUserAccSourceAmountSum;
    }

    public void setSubUserAccSourceAmountSum(double subUserAccSourceAmountSum) {
        this.subUserAccSourceAmountSum = subUserAccSourceAmountSum;
    }

    public double getSubUserAccIncomeSum() {
        return subUserAccIncomeSum;
    }

    public void setSubUserAccIncomeSum(double subUserAccIncomeSum) {
        this.subUserAccIncomeSum = subUserAccIncomeSum;
    }

    public double getSubUserContributeAmountSum() {
        return subUserContributeAmountSum;
    }

    public void setSubUserContributeAmountSum(double subUserContributeAmountSum) {
        this.subUserContributeAmountSum = subUserContributeAmountSum;
    }

    public int getSubUserCount() {
        return subUserCount;
    }

    public void setSubUserCount(int subUserCount) {
        this.subUserCount = subUserCount;
    }
}

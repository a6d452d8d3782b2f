/*
 * Read-only recharge option filled from JSON. Regular and newbie rewards each have an amount and
 * an int discount. Every numeric field is primitive, so an absent value reads as 0, and an absent
 * productname reads as null.
 */
package cn.evmerix.data.data.bean.pay;

/**
 * 充值配置
 */
public class RechargeConfigsBean {
    private int id;
    private String productname;
    private double price;
    private double rechargeAmount;
    private double rewardAmount;
    private int rewardDiscount;
    private double newbieRewardAmount;
    private int newbieRewardDiscount;

    public int getId() {
        return id;
    }

    public String getProductname() {
        return productname;
    }

    public double getPrice() {
        return price;
    }

    public double getRechargeAmount() {
        return rechargeAmount;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public int getRewardDiscount() {
        return rewardDiscount;
    }

    public double getNewbieRewardAmount() {
        return newbieRewardAmount;
    }

    public int getNewbieRewardDiscount() {
        return newbieRewardDiscount;
    }
}

/*
 * Read-only rank holder; a missing rank deserializes to 0.
 */
package cn.evmerix.data.data.bean.socialProfile;

/**
 * 用户等级
 */
public class LevelAccountBean {
    private int consumptionRank;

    public int getConsumptionRank() {
        return consumptionRank;
    }
}

/*
 * Wraps one account record and one statistics record, reusing the nested types of
 * SpecifyLevelUserBean through getters and setters.
 */
package cn.evmerix.data.data.bean.distribution;

import cn.evmerix.data.data.bean.distribution.SpecifyLevelUserBean.DistLogStataBean;
import cn.evmerix.data.data.bean.distribution.SpecifyLevelUserBean.DistUserBean;

public class SubLevelUsersBean {

    private DistUserBean distUser;
    /**
     * A new instance starts with an empty statistics record rather than null. distUser starts
     * null, and setDistLogStata can still store null.
     */
    private DistLogStataBean distLogStata = new DistLogStataBean();

    public DistLogStataBean getDistLogStata() {
        return distLogStata;
    }

    public void setDistLogStata(DistLogStataBean distLogStata) {
        this.distLogStata = distLogStata;
    }

    public DistUserBean getDistUser() {
        return distUser;
    }

    public void setDistUser(DistUserBean distUser) {
        this.distUser = distUser;
    }
}

package cn.evmerix.data.data.bean.distribution;

public class SubLevelUsersBean {

    private DistributionUserBean distUser;
    /**
     * Starts as an empty instance, so getDistLogStata returns non-null unless setDistLogStata was
     * given null.
     */
    private DistLogStataBean distLogStata = new DistLogStataBean();

    public DistLogStataBean getDistLogStata() {
        return distLogStata;
    }

    public void setDistLogStata(DistLogStataBean distLogStata) {
        this.distLogStata = distLogStata;
    }

    public DistributionUserBean getDistUser() {
        return distUser;
    }

    public void setDistUser(DistributionUserBean distUser) {
        this.distUser = distUser;
    }
}

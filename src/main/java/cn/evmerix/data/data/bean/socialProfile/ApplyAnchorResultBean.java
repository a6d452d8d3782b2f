/*
 * auditStatus is a primitive int, so an omitted value reads 0, the same as the pending state.
 */
package cn.evmerix.data.data.bean.socialProfile;

/**
 * 主播申请
 */
public class ApplyAnchorResultBean {
    /**
     * 0:审核中 1:通过
     */
    private int auditStatus;

    public int getAuditStatus() {
        return auditStatus;
    }
}

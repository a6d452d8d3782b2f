/*
 * Holds an invite code and a parent code, and picks which of the two to use.
 */
package cn.evmerix.data.data.bean.distribution;

public class BindDistributionBean {
    private String inviteCode;
    private String parentCode;

    public String getParentCode() {
        String finalCode = null;
        // inviteCode wins whenever it is non-null. Empty strings count as present, so inviteCode
        // "" hides parentCode "p1".
        if (inviteCode != null) {
            finalCode = inviteCode;
        } else if (parentCode != null) {
            finalCode = parentCode;
        }
        return finalCode;
    }
}

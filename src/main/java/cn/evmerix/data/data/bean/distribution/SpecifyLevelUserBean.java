/*
 * Pairs two nested records for one user: a statistics record with accumulated income and source
 * amounts, and an account record with income, available and frozen balances. Gson's SerializedName
 * annotation maps the JSON keys id and userId in the statistics record onto the fields idX and
 * userIdX. Both nested classes are static, so SubLevelUsersBean imports and reuses them without an
 * outer instance.
 */
package cn.evmerix.data.data.bean.distribution;

import com.google.gson.annotations.SerializedName;

import cn.evmerix.data.data.bean.user.UserBean;

public class SpecifyLevelUserBean {
    /**
     * distLogStata : {"id":0,"userId":1,"sourceUserId":0,"version":0,"createTime":"20","updateTime":"20","accIncomeAmount":0.0000,"accSourceAmount":0}
     * distUser : {"id":1,"userId":1,"user":null,"profile":null,"inviteCode":"lc0001","accIncome":0,"available":0,"frozen":0,"createTime":1506050866896,"updateTime":1506050866896}
     */

    public DistLogStataBean distLogStata;
    public DistUserBean distUser;

    public static class DistLogStataBean {
        /**
         * id : 0
         * userId : 1
         * sourceUserId : 0
         * version : 0
         * createTime : 20
         * updateTime : 20
         * accIncomeAmount : 0
         * accSourceAmount : 0
         */
        @SerializedName("id")
        public int idX;
        /**
         * Without this annotation Gson would look for a JSON key named userIdX, find none, and
         * leave the field at 0.
         */
        @SerializedName("userId")
        public int userIdX;
        public int sourceUserId;
        public int version;
        /**
         * Times here are Strings, while DistUserBean keeps createTime and updateTime as long
         * values, so code that handles both must convert them differently.
         */
        public String createTime;
        public double accIncomeAmount;
        public double accSourceAmount;
        public String updateTime;

    }

    public static class DistUserBean {
        /**
         * id : 1,
         * userId : 1,
         * user : UserBean
         * profile : string,
         * inviteCode : string,
         * accIncome : 10.5,
         * available : 10.5,
         * frozen : 10.5,
         * "createTime": 1505195245667,
         * "updateTime": 1505195245667
         */
        public int id;
        public int userId;
        /**
         * A nested UserBean, left null when the JSON holds null or omits the key.
         */
        public UserBean user;
        public String profile;
        public String inviteCode;
        public double accIncome;
        public double available;
        public double frozen;
        public long createTime;
        public long updateTime;

    }
}

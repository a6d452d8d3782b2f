/*
 * Mirrors one gift record as sketched in its comment. It holds sender and receiver ids, nested
 * UserBean objects, the gift id and a nested GiftBean, prices, send and receive totals, and
 * separate sender and receiver profile objects. The static nested classes are standalone holders.
 * ReceiverBean and SenderBean each resolve a display name from nickName, then realName, then a
 * fixed placeholder. The two profile classes carry identical location and status fields.
 */
package cn.evmerix.data.data.bean.gift;

import android.text.TextUtils;

import cn.evmerix.data.data.bean.user.UserBean;

public class GiftRecordBean {
    /**
     * "id": 28,
     * "year": "2017",  //年
     * "weekOfYear": 25,    //周
     * "dayOfYear": 175,     //年中第几天
     * "createTime": 1498134070050,    //创建时间
     * "senderId": 251,    //发送者id
     * "receiverId": 251,    //接收者id
     * "sender": SenderBean,   //赠送者
     * "receiver": ReceiverBean,   //被赠送者
     * "giftId": 22,   //礼物id
     * "gift": "",     //礼物实体
     * "price": 1,     //原价
     * "priceAfterCut": 1,     //折扣后价格,若无折扣等于price
     * "sendGiftCount": 1,     //合计总数(账单-收花页面时，若按周为单位，则合计周内发送者给接收者，所有订单批注-本订单批注的花束数)
     * "receivePriceCount": 1  //合计总数（账单-送花页面时，若按周为单位，则合计周内发送者给接收者，所有订单批注-本订单批注的金额）
     */
    
    public int id;
    /**
     * year is a String while weekOfYear and dayOfYear are ints, so comparing or combining them
     * needs a conversion first.
     */
    public String year;
    public int weekOfYear;
    public int dayOfYear;
    
    public int senderId;
    public int receiverId;
    public UserBean sender;
    public UserBean receiver;
    public double price;
    public double priceAfterCut;
    /**
     * Counts are long and money totals are double, so a count and its matching amount have
     * different types.
     */
    public long sendGiftCount;
    public double sendPriceCount;
    public long receiveGiftCount;
    public double receivePriceCount;
    public int giftId;
    public GiftBean gift;
    /**
     * A long, unlike the String time fields of FeedbackBean and
     * SpecifyLevelUserBean.DistLogStataBean.
     */
    public long createTime;
    
    /**
     * 接收者
     */
    public ReceiverProfileBean receiverProfile;
    
    /**
     * 发送者
     */
    public SenderProfileBean senderProfile;

    /**
     * Flat user summary with a display-name helper. The sender and receiver fields of the outer
     * class are UserBean, not this type.
     */
    public static class ReceiverBean {
        /**
         * 示例
         * "id":1,
         * "userName":"userName",
         * "realName":"realName",
         * "nickName":"nickName",
         * "intro":"intro",
         * "avatar":"avatar",
         * "avatarFull":"avatarFull",
         * "coverImgThumb":"coverImgThumb",
         * "coverImgOriginal":"coverImgOriginal",
         * "gender":1  1:男生，2：女生
         */
        public int id;
        public String userName;
        public String realName;
        public String nickName;
        public String intro;
        public String avatar;
        public String avatarFull;
        public int gender;

        /**
         * TextUtils.isEmpty treats null and "" alike, so an empty nickName falls through. For
         * example, nickName "" with realName "R" returns "R", and both empty give the fixed
         * placeholder. A name made only of spaces counts as non-empty and is returned as is.
         */
        public String getDisplayName() {
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            } else if (!TextUtils.isEmpty(realName)) {
                return realName;
            } else {
                return "匿名";
            }
        }

    }

    /**
     * Location and status details of the receiver. It shares every field name and type with
     * SenderProfileBean.
     */
    public static class ReceiverProfileBean {
        /**
         * 示例
         *
         * "id":1,
         * "userId":1,
         * "provinceId":1,
         * "cityId":2,
         * "districtId":3,
         * "professional":"professional",
         * "location":"location",
         * "horoscope":"horoscope",
         * "lon":1.111,
         * "lat":2.222,
         * "age":18,
         * "chatStatus":true,
         * "disturbStatus":true,
         * "robotStatus":false,
         * "onlineStatus":false,
         * "fromProvinceId":0,
         * "fromCityId":0
         */
        public int id;
        public int userId;
        public int provinceId;
        public int cityId;
        public int districtId;
        public String professional;
        public String location;
        public String horoscope;
        /**
         * Coordinates are doubles, for example lon 1.111 and lat 2.222 in the sample. No range is
         * checked.
         */
        public double lon;
        public double lat;
        public int age;
        public boolean chatStatus;
        public boolean disturbStatus;
        public boolean robotStatus;
        public boolean onlineStatus;
        public int fromProvinceId;
        public int fromCityId;

    }

    public static class SenderBean {
        /**
         * 示例
         * "id":1,
         * "userName":"userName",
         * "realName":"realName",
         * "nickName":"nickName",
         * "intro":"intro",
         * "avatar":"avatar",
         * "avatarFull":"avatarFull",
         * "coverImgThumb":"coverImgThumb",
         * "coverImgOriginal":"coverImgOriginal",
         * "gender":1  1:男生，2：女生
         */
        public int id;
        public String userName;
        public String realName;
        public String nickName;
        public String intro;
        public String avatar;
        public String avatarFull;
        public int gender;

        /**
         * Same order as ReceiverBean.getDisplayName: nickName, then realName, then the
         * placeholder. Keep the two methods in step if the rule changes.
         */
        public String getDisplayName() {
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            } else if (!TextUtils.isEmpty(realName)) {
                return realName;
            } else {
                return "匿名";
            }
        }
    }

    /**
     * Location and status details of the sender, field for field the same as ReceiverProfileBean.
     */
    public static class SenderProfileBean {
        /**
         * 示例
         *
         * "id":1,
         * "userId":1,
         * "provinceId":1,
         * "cityId":2,
         * "districtId":3,
         * "professional":"professional",
         * "location":"location",
         * "horoscope":"horoscope",
         * "lon":1.111,
         * "lat":2.222,
         * "age":18,
         * "chatStatus":true,
         * "disturbStatus":true,
         * "robotStatus":false,
         * "onlineStatus":false,
         * "fromProvinceId":0,
         * "fromCityId":0
         */
        public int id;
        public int userId;
        public int provinceId;
        public int cityId;
        public int districtId;
        public String professional;
        public String location;
        public String horoscope;
        public double lon;
        public double lat;
        public int age;
        public boolean chatStatus;
        public boolean disturbStatus;
        public boolean robotStatus;
        public boolean onlineStatus;
        public int fromProvinceId;
        public int fromCityId;

    }
}

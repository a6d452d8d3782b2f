/*
 * Response model with public fields and getters for all of them except type, which is read only
 * through its field. The boxed Integer fields tell an unfilled value (null) apart from 0.
 * fromProvinceId and fromCityId are primitive ints and read 0 when absent, unlike the Integer ids
 * on PostSocialProfileBean. Because every field is public, any holder can change a shared
 * instance.
 */
package cn.evmerix.data.data.bean.socialProfile;

/**
 * 用户社交资料. 数值类资料为 Integer, 未填写时为 null
 */
public class SocialProfileBean {
    public int id;
    public String userName;
    public String nickName;
    public String avatarFull;
    public String bgImageFull;
    public String intro;
    public String location;
    public String professional;
    public String horoscope;
    /**
     * 生日, 毫秒时间戳文本
     */
    public String birthday;
    public String applyVoice;
    /**
     * 1:男 2:女
     */
    public Integer gender;
    public Integer age;
    public Integer height;
    public Integer weight;
    public Integer incomeLevel;
    public Integer emotionalState;
    public Integer targetType;
    /**
     * Primitive, so 0 stands both for no value and for id 0.
     */
    public int fromProvinceId;
    public int fromCityId;
    public boolean vipStatus;
    public boolean hostStatus;
    public boolean hostInitStatus;
    public boolean disturbStatus;
    public boolean chattingStatus;
    public boolean onlineStatus;
    /**
     * 主播每分钟收费(钻石)
     */
    public int hostFeePerMinute;
    /**
     * 接通率(%)
     */
    public int hostConnectionRate;
    /**
     * 已关注时不为 null
     */
    public Object isFollow;
    public int followerCount;
    public int followingCount;
    public long updateTime;
    /**
     * The only field without a getter; read it directly.
     */
    public int type;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarFull() {
        return avatarFull;
    }

    public String getBgImageFull() {
        return bgImageFull;
    }

    public String getIntro() {
        return intro;
    }

    public String getLocation() {
        return location;
    }

    public String getProfessional() {
        return professional;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getApplyVoice() {
        return applyVoice;
    }

    /**
     * Unboxing the result into an int throws a NullPointerException when the profile has no
     * gender.
     */
    public Integer getGender() {
        return gender;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWeight() {
        return weight;
    }

    public Integer getIncomeLevel() {
        return incomeLevel;
    }

    public Integer getEmotionalState() {
        return emotionalState;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public int getFromProvinceId() {
        return fromProvinceId;
    }

    public int getFromCityId() {
        return fromCityId;
    }

    public boolean getVipStatus() {
        return vipStatus;
    }

    public boolean isHostStatus() {
        return hostStatus;
    }

    public boolean isHostInitStatus() {
        return hostInitStatus;
    }

    public boolean isDisturbStatus() {
        return disturbStatus;
    }

    public boolean isChattingStatus() {
        return chattingStatus;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public int getHostFeePerMinute() {
        return hostFeePerMinute;
    }

    /**
     * A whole percent, so 85 means 85% and fractions cannot be represented.
     */
    public int getHostConnectionRate() {
        return hostConnectionRate;
    }

    /**
     * Declared as Object, so only the null check is meaningful; the concrete type is whatever the
     * JSON value maps to.
     */
    public Object getIsFollow() {
        return isFollow;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}

/*
 * Partial-update body whose setters are called only for what changed. Every other field, strings
 * included, stays null. Boxed types are what make this work: with Gson's default settings null
 * fields are left out of the JSON. An int field would instead default to 0 and be sent, replacing
 * the stored value.
 */
package cn.evmerix.data.data.bean.socialProfile;

/**
 * 修改个人资料. 字段均为包装类型, 未设置的为 null, 不会提交
 */
public class PostSocialProfileBean {
    private String nickName;
    private String intro;
    private String birthday;
    private Integer height;
    private Integer weight;
    /**
     * age and birthday are independent fields and are not reconciled here.
     */
    private Integer age;
    private Integer gender;
    private String location;
    private String professional;
    private String horoscope;
    private Integer emotionalState;
    private Integer incomeLevel;
    private Integer targetType;
    private Integer fromProvinceId;
    private Integer fromCityId;
    /**
     * 头像、背景图的 oss 路径
     */
    private String avatar;
    private String bgImage;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Pass null to leave height untouched; passing 0 sends an explicit 0.
     */
    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public void setEmotionalState(Integer emotionalState) {
        this.emotionalState = emotionalState;
    }

    public void setIncomeLevel(Integer incomeLevel) {
        this.incomeLevel = incomeLevel;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    /**
     * Province and city ids are set separately; nothing here checks that the city lies in the
     * province.
     */
    public void setFromProvinceId(Integer fromProvinceId) {
        this.fromProvinceId = fromProvinceId;
    }

    public void setFromCityId(Integer fromCityId) {
        this.fromCityId = fromCityId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }
}

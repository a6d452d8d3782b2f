package cn.evmerix.data.data.bean.profiles.postBean;

/**
 * Every field is boxed, so an unset one stays null. Gson's default settings then leave it out of
 * the serialised body, which keeps 0 and absent distinct, for example age 0 versus no age.
 */
public class UserProfilePostBean {
    /**
     * provinceId : 1                       // 居住地-省id
     * cityId : 2                           // 居住地-市id
     * districtId : 0                       // 居住地-区id
     * location":"location"                 // 居住地-文本
     * fromProvinceId : 1                   // 家乡-省id
     * fromCityId : 2                       // 家乡-市id
     * fromDistrictId : 0                   // 家乡-区id
     * professional:"professional"          // 职业
     * horoscope: "horoscope"               // 星座
     * lon : 1.111                          // 当前地理坐标-经度
     * lat : 2.222                          // 当前地理坐标-维度
     * age : 18                             // 年龄
     */

    public Integer provinceId;
    public Integer cityId;
    public Integer districtId;
    public String location;
    public Integer fromProvinceId;
    public Integer fromCityId;
    public Integer fromDistrictId;
    public String professional;
    public String horoscope;
    public Double lon;
    public Double lat;
    public Integer age;
}

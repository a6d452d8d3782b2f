package cn.evmerix.data.data.bean.banner;

/**
 * Banner entry. The sample's image value is a relative path. imageFull is not in the sample and
 * stays null when the response leaves it out.
 */
public class BannerBean {
    /**
     "id": 7,
     "title": "客服",
     "image": "banner/F17ABC98531E04EA97AFA57F107EEAB8bySLsi4zureqgsb4BuIEDXAedSoa",
     "link": "",
     "action": "",
     "position": "home",
     "rank": 1,
     "status": true,
     "video": "",
     "videoFull": "",
     "createTime": 1493441097530,
     "updateTime": 1495965839853
     */

    public int id;
    public String title;
    public String image;
    public String imageFull;
    public String link;
    public String action;
    
    /**
     * 广告位
     * home：主页
     * login：启动页
     */
    public String position;
    public int rank;
    public boolean status;
    public String video;
    public String videoFull;
    /**
     * Declared long because sample values such as 1493441097530 exceed the int range.
     */
    public long createTime;
    public long updateTime;

}

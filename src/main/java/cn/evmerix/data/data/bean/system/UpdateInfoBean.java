/*
 * Public-field holder for an update check: whether a new version exists, a force flag, details of
 * the latest version, a string-to-string map of app settings and a distribution status flag. Gson
 * fills it from JSON, and the SerializedName annotation pins the key for appDistribStatus.
 */
package cn.evmerix.data.data.bean.system;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UpdateInfoBean {
    /**
     * hasNew : true
     * forceFlag : false
     * lastVersion : {"id":1,"versionName":"1.0.1","versionCode":1,"url":"http://update.example","type":"apk","versionNote":"说明啊","forceFlag":false,"publishTime":"2017-08-09T01:57:31.679","createTime":"2017-08-09T01:57:31.593","updateTime":"2017-08-09T01:57:31.593"}
     * appConfig : {"appDistribranking":"","PayWechatFrom":"android_app_mta","LiveShareContent":"我在#xxx#直播吧，千万不要错过！","LiveSharePattern":"直播?id=(.+)","PayAlipayFrom":"android_app_mta","getversion":""}
     * appDistribStatus : false
     */
    
    public static String REQIURE_BIND_MOBILE = "REQIURE_BIND_MOBILE";

    public boolean hasNew;
    public boolean forceFlag;
    public LastVersionBean lastVersion;
    /**
     * Settings arrive as one map entry per JSON key, so new keys need no new field. A lookup for
     * an absent key such as getversion returns null, and the whole map is null if the key
     * appConfig is missing.
     */
    public Map<String, String> appConfig;
    @SerializedName("appDistribStatus")
    public boolean appDistribStatus;

    public static class LastVersionBean {
        /**
         * id : 1
         * versionName : 1.0.1
         * versionCode : 1
         * url : http://update.example
         * type : apk
         * versionNote : 说明啊
         * forceFlag : false
         * publishTime : 2017-08-09T01:57:31.679
         * createTime : 2017-08-09T01:57:31.593
         * updateTime : 2017-08-09T01:57:31.593
         */
        
        public int id;
        public String versionName;
        public int versionCode;
        public String url;
        public String type;
        public String versionNote;
        /**
         * A separate flag from the top-level forceFlag, read from its own JSON key.
         */
        public boolean forceFlag;
        /**
         * The times stay as the strings sent, such as 2017-08-09T01:57:31.679, and are never
         * parsed here.
         */
        public String publishTime;
        public String createTime;
        public String updateTime;
    }
}

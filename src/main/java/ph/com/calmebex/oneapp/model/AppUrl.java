/*
 * Holds one row of the APP_URL table, read and written by AppUrlDao and also filled from JSON
 * through Gson. It pairs an ios and an android string with up to three nullable ids: appId,
 * homeScreenId and appsCollectionId.
 */
package ph.com.calmebex.oneapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table APP_URL.
 */
public class AppUrl {

    /**
     * Gson fills id from the JSON key database_id; every other field uses its own name as the key.
     */
    @SerializedName("database_id")
    private Long id;
    private String ios;
    private String android;
    private Long appId;
    private Long homeScreenId;
    private Long appsCollectionId;

    public AppUrl() {
    }

    public AppUrl(Long id) {
        this.id = id;
    }

    /**
     * AppUrlDao.readEntity calls this with arguments in table column order, so the parameter order
     * must match the Properties ordinals.
     */
    public AppUrl(Long id, String ios, String android, Long appId, Long homeScreenId, Long appsCollectionId) {
        this.id = id;
        this.ios = ios;
        this.android = android;
        this.appId = appId;
        this.homeScreenId = homeScreenId;
        this.appsCollectionId = appsCollectionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIos() {
        return ios;
    }

    public void setIos(String ios) {
        this.ios = ios;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getHomeScreenId() {
        return homeScreenId;
    }

    public void setHomeScreenId(Long homeScreenId) {
        this.homeScreenId = homeScreenId;
    }

    public Long getAppsCollectionId() {
        return appsCollectionId;
    }

    public void setAppsCollectionId(Long appsCollectionId) {
        this.appsCollectionId = appsCollectionId;
    }

}

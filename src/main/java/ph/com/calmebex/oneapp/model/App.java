/*
 * Plain data holder for one row of the APP table, with eight persisted fields whose constructor
 * order matches the column order that AppDao reads. The homeScreenId and appsCollectionId keys
 * decide which home screen's or collection's app list the row appears in, because AppDao's
 * relation queries filter on exactly these values. The appUrl link has no column in the APP table.
 */
package ph.com.calmebex.oneapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Entity mapped to table APP.
 */
public class App {

    /**
     * Gson fills this from the JSON key "database_id". AppDao stores it in the _id column, where a
     * null id lets SQLite assign one on insert.
     */
    @SerializedName("database_id")
    private Long id;
    private String name;
    private String description;
    private String icon;
    private String packageName;
    private Boolean featured;
    private Long homeScreenId;
    private Long appsCollectionId;

    /** To-one relationship, set by the requests and the cache tasks. */
    private AppUrl appUrl;

    public App() {
    }

    /**
     * The argument order must match AppDao.readEntity, which passes cursor columns 0 to 7
     * positionally. Swapping two same-typed arguments, such as name and description, would compile
     * but store each value in the other field.
     */
    public App(Long id, String name, String description, String icon, String packageName, Boolean featured, Long homeScreenId, Long appsCollectionId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.packageName = packageName;
        this.featured = featured;
        this.homeScreenId = homeScreenId;
        this.appsCollectionId = appsCollectionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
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

    /** Sets the relationship key from the given home screen. */
    public void setHomeScreen(HomeScreen homeScreen) {
        // Only the key is copied, not the object. Passing null clears the link, and a home screen
        // that has not been saved yet also yields a null key.
        this.homeScreenId = homeScreen == null ? null : homeScreen.getId();
    }

    public AppUrl getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(AppUrl appUrl) {
        this.appUrl = appUrl;
    }

}

package ph.com.calmebex.oneapp.model;

import de.greenrobot.dao.Property;

/**
 * Properties of entity AppUrl.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class AppUrlDao$Properties {
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Ios = new Property(1, String.class, "ios", false, "IOS");
    public final static Property Android = new Property(2, String.class, "android", false, "ANDROID");
    public final static Property AppId = new Property(3, Long.class, "appId", false, "APP_ID");
    public final static Property HomeScreenId = new Property(4, Long.class, "homeScreenId", false, "HOME_SCREEN_ID");
    public final static Property AppsCollectionId = new Property(5, Long.class, "appsCollectionId", false, "APPS_COLLECTION_ID");
}

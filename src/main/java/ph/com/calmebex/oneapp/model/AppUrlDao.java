/*
 * Maps AppUrl objects to rows of the APP_URL SQLite table for greenDAO. Properties fixes each
 * field's ordinal and column name. createTable lays the columns out in that order, bindValues
 * writes them at ordinal plus one, and the read methods fetch them at offset plus ordinal, so all
 * four must change together. Null fields are stored as SQL NULL and read back as null. The base
 * class drives these hooks during inserts, updates and queries.
 */
package ph.com.calmebex.oneapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table APP_URL.
*/
public class AppUrlDao extends AbstractDao<AppUrl, Long> {

    public static final String TABLENAME = "APP_URL";

    /**
     * Properties of entity AppUrl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The trailing arguments mark Id as the primary key stored in column _id; its ordinal 0 is
         * also the cursor position readKey uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ios = new Property(1, String.class, "ios", false, "IOS");
        public final static Property Android = new Property(2, String.class, "android", false, "ANDROID");
        public final static Property AppId = new Property(3, Long.class, "appId", false, "APP_ID");
        public final static Property HomeScreenId = new Property(4, Long.class, "homeScreenId", false, "HOME_SCREEN_ID");
        public final static Property AppsCollectionId = new Property(5, Long.class, "appsCollectionId", false, "APPS_COLLECTION_ID");
    }

    public AppUrlDao(DaoConfig config) {
        super(config);
    }
    
    public AppUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which makes it an alias of SQLite's rowid, so an
        // insert without an id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'APP_URL' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'IOS' TEXT," + // 1: ios
                "'ANDROID' TEXT," + // 2: android
                "'APP_ID' INTEGER," + // 3: appId
                "'HOME_SCREEN_ID' INTEGER," + // 4: homeScreenId
                "'APPS_COLLECTION_ID' INTEGER);"); // 5: appsCollectionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP_URL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppUrl entity) {
        // Clearing first matters because a null field is simply not bound; without this, a reused
        // statement would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so ordinal 0 binds at index 1 and ordinal 5 at index
            // 6.
            stmt.bindLong(1, id);
        }
 
        String ios = entity.getIos();
        if (ios != null) {
            stmt.bindString(2, ios);
        }
 
        String android = entity.getAndroid();
        if (android != null) {
            stmt.bindString(3, android);
        }
 
        Long appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(4, appId);
        }
 
        Long homeScreenId = entity.getHomeScreenId();
        if (homeScreenId != null) {
            stmt.bindLong(5, homeScreenId);
        }
 
        Long appsCollectionId = entity.getAppsCollectionId();
        if (appsCollectionId != null) {
            stmt.bindLong(6, appsCollectionId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns sit anywhere in a wider cursor; with offset 0 the key
        // is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppUrl readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+5 in ordinal order. For a cursor whose AppUrl
        // columns start at index 3, ios comes from column 4 and appsCollectionId from column 8.
        AppUrl entity = new AppUrl(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ios
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // android
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // appId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // homeScreenId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // appsCollectionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppUrl entity, int offset) {
        // Fills an existing object in place instead of allocating one; every field is overwritten,
        // with null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIos(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAndroid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setHomeScreenId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAppsCollectionId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AppUrl entity, long rowId) {
        // Copies the rowid SQLite assigned back onto the entity; given the primary-key
        // declaration, it equals _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppUrl entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true permits update calls on APP_URL rows through this DAO.
        return true;
    }
    
}

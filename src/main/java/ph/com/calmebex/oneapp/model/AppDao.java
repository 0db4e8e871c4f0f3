/*
 * Maps App objects to the APP table for greenDAO. createTable builds the schema, bindValues writes
 * an entity into statement positions 1 to 8, and readEntity rebuilds one from cursor columns
 * offset+0 to offset+7. After an insert, updateKeyAfterInsert copies the new row id back into the
 * entity. Two cached, parameterized queries list the apps that belong to a home screen or to an
 * apps collection, and HomeScreen.getAppList calls the first of these lazily. The Property
 * ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets must stay
 * aligned, or values land in the wrong fields.
 */
package ph.com.calmebex.oneapp.model;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table APP.
*/
public class AppDao extends AbstractDao<App, Long> {

    public static final String TABLENAME = "APP";

    /**
     * Properties of entity App.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key. Its column is named _id rather than
         * ID, so raw SQL and cursors must use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property PackageName = new Property(4, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Featured = new Property(5, Boolean.class, "featured", false, "FEATURED");
        public final static Property HomeScreenId = new Property(6, Long.class, "homeScreenId", false, "HOME_SCREEN_ID");
        public final static Property AppsCollectionId = new Property(7, Long.class, "appsCollectionId", false, "APPS_COLLECTION_ID");
    }

    /**
     * Each query is built on first use and then reused for every later call. The building step is
     * guarded by synchronized(this).
     */
    private Query<App> appsCollection_AllAppsQuery;
    private Query<App> homeScreen_AppListQuery;

    public AppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, the call does nothing when APP already exists. OpenHelper.onCreate passes
        // false because a new database has no tables yet.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has NOT NULL, so every field may be absent. Booleans are stored as INTEGER 0
        // or 1, and _id, as INTEGER PRIMARY KEY, is SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "'APP' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'DESCRIPTION' TEXT," + // 2: description
                "'ICON' TEXT," + // 3: icon
                "'PACKAGE_NAME' TEXT," + // 4: packageName
                "'FEATURED' INTEGER," + // 5: featured
                "'HOME_SCREEN_ID' INTEGER," + // 6: homeScreenId
                "'APPS_COLLECTION_ID' INTEGER);"); // 7: appsCollectionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, App entity) {
        // The statement is reused across entities. Clearing it first makes a null field bind as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving position 1 unbound when the id is null inserts NULL into the INTEGER PRIMARY
        // KEY, so SQLite picks the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(5, packageName);
        }
 
        Boolean featured = entity.getFeatured();
        if (featured != null) {
            // true is stored as 1 and false as 0. readEntity turns them back with getShort != 0,
            // so any nonzero value reads as true.
            stmt.bindLong(6, featured ? 1l: 0l);
        }
 
        Long homeScreenId = entity.getHomeScreenId();
        if (homeScreenId != null) {
            stmt.bindLong(7, homeScreenId);
        }
 
        Long appsCollectionId = entity.getAppsCollectionId();
        if (appsCollectionId != null) {
            stmt.bindLong(8, appsCollectionId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public App readEntity(Cursor cursor, int offset) {
        // The offset lets APP columns start anywhere in a wider cursor. For example, offset 3
        // reads id from column 3 and appsCollectionId from column 10.
        App entity = new App(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // packageName
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // featured
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // homeScreenId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // appsCollectionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, App entity, int offset) {
        // Overwrites every field of an existing instance, including a null for each NULL column,
        // instead of creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackageName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFeatured(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setHomeScreenId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAppsCollectionId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(App entity, long rowId) {
        // rowId is the id SQLite assigned. Storing it makes later updates and deletes of this same
        // object target the right row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(App entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "allApps" to-many relationship of AppsCollection. */
    public List<App> _queryAppsCollection_AllApps(Long appsCollectionId) {
        // Only the lazy build is locked. forCurrentThread then gives each thread its own copy, so
        // setParameter on one thread cannot change another thread's query.
        synchronized (this) {
            if (appsCollection_AllAppsQuery == null) {
                QueryBuilder<App> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0. The real collection id is set into it
                // on every call.
                queryBuilder.where(Properties.AppsCollectionId.eq(null));
                appsCollection_AllAppsQuery = queryBuilder.build();
            }
        }
        Query<App> query = appsCollection_AllAppsQuery.forCurrentThread();
        query.setParameter(0, appsCollectionId);
        return query.list();
    }

    /** Internal query to resolve the "appList" to-many relationship of HomeScreen. */
    public List<App> _queryHomeScreen_AppList(Long homeScreenId) {
        synchronized (this) {
            if (homeScreen_AppListQuery == null) {
                QueryBuilder<App> queryBuilder = queryBuilder();
                // Same placeholder pattern as above, here filtering on HOME_SCREEN_ID.
                queryBuilder.where(Properties.HomeScreenId.eq(null));
                homeScreen_AppListQuery = queryBuilder.build();
            }
        }
        Query<App> query = homeScreen_AppListQuery.forCurrentThread();
        // Each call queries the database again. HomeScreen caches the returned list itself.
        query.setParameter(0, homeScreenId);
        return query.list();
    }
}

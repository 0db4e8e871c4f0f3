/*
 * Maps Promo objects to the nine-column PROMO table and serves the two to-many relations that
 * point at it: home screen promo lists and packages collection lists, each resolved by matching a
 * foreign id column. The generic hooks all share one column order, taken from the Properties
 * ordinals; featured goes in as 1 or 0 and comes back as a Boolean. Each relation query is built
 * once per DAO, and every call then takes a per-thread copy before setting its parameter, so
 * callers on any thread can use the queries.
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
 * DAO for table PROMO.
*/
public class PromoDao extends AbstractDao<Promo, Long> {

    public static final String TABLENAME = "PROMO";

    /**
     * Properties of entity Promo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset, and the bind index is the ordinal plus one.
         * HomeScreenId and PackagesCollectionId are the foreign keys that the relation queries
         * below filter on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PromoId = new Property(1, String.class, "promoId", false, "PROMO_ID");
        public final static Property DisplayName = new Property(2, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Mechanics = new Property(4, String.class, "mechanics", false, "MECHANICS");
        public final static Property Featured = new Property(5, Boolean.class, "featured", false, "FEATURED");
        public final static Property Types = new Property(6, String.class, "types", false, "TYPES");
        public final static Property HomeScreenId = new Property(7, Long.class, "homeScreenId", false, "HOME_SCREEN_ID");
        public final static Property PackagesCollectionId = new Property(8, Long.class, "packagesCollectionId", false, "PACKAGES_COLLECTION_ID");
    }

    /**
     * Built on first use and then reused; the query methods guard them with the DAO's own lock.
     */
    private Query<Promo> homeScreen_PromoListQuery;
    private Query<Promo> packagesCollection_AllPackagesQuery;

    public PromoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPES holds Promo's comma-separated type text. FEATURED holds 1, 0 or NULL, since SQLite
        // has no boolean type.
        db.execSQL("CREATE TABLE " + constraint + "'PROMO' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PROMO_ID' TEXT," + // 1: promoId
                "'DISPLAY_NAME' TEXT," + // 2: displayName
                "'DESCRIPTION' TEXT," + // 3: description
                "'MECHANICS' TEXT," + // 4: mechanics
                "'FEATURED' INTEGER," + // 5: featured
                "'TYPES' TEXT," + // 6: types
                "'HOME_SCREEN_ID' INTEGER," + // 7: homeScreenId
                "'PACKAGES_COLLECTION_ID' INTEGER);"); // 8: packagesCollectionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROMO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Promo entity) {
        // Clearing first turns each null field into SQL NULL; otherwise a value bound on this
        // reused statement for the previous entity would stay in place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String promoId = entity.getPromoId();
        if (promoId != null) {
            stmt.bindString(2, promoId);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String mechanics = entity.getMechanics();
        if (mechanics != null) {
            stmt.bindString(5, mechanics);
        }
 
        Boolean featured = entity.getFeatured();
        if (featured != null) {
            // Stored as 1 for true and 0 for false; for example, featured true writes 1.
            stmt.bindLong(6, featured ? 1l: 0l);
        }
 
        String types = entity.getTypes();
        if (types != null) {
            // The whole comma-separated text goes into one column, so packagesOfType in
            // PackagesCollection can match within it after the promo is reloaded.
            stmt.bindString(7, types);
        }
 
        Long homeScreenId = entity.getHomeScreenId();
        if (homeScreenId != null) {
            // The foreign ids bind at indices 8 and 9. A null id leaves the column NULL, so the
            // promo matches neither relation query.
            stmt.bindLong(8, homeScreenId);
        }
 
        Long packagesCollectionId = entity.getPackagesCollectionId();
        if (packagesCollectionId != null) {
            stmt.bindLong(9, packagesCollectionId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Promo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. featured reads any non-zero short as true, so 1 gives
        // true and 0 gives false, and NULL stays null.
        Promo entity = new Promo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // promoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mechanics
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // featured
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // types
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // homeScreenId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // packagesCollectionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Promo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPromoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMechanics(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Same decoding as the constructor call above: a non-zero value means true, and NULL stays
        // null.
        entity.setFeatured(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setTypes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHomeScreenId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPackagesCollectionId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Promo entity, long rowId) {
        // Stores SQLite's new row id on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Promo entity) {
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
    
    /** Internal query to resolve the "promoList" to-many relationship of HomeScreen. */
    public List<Promo> _queryHomeScreen_PromoList(Long homeScreenId) {
        // The lock ensures that only one thread builds and stores the shared query object; without
        // it, two threads could build it at the same time.
        synchronized (this) {
            if (homeScreen_PromoListQuery == null) {
                QueryBuilder<Promo> queryBuilder = queryBuilder();
                // eq(null) only reserves the parameter slot. The real id is set on a per-thread
                // copy below, so the query never runs with this placeholder.
                queryBuilder.where(Properties.HomeScreenId.eq(null));
                homeScreen_PromoListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter here
        // cannot change a query that another thread is running.
        Query<Promo> query = homeScreen_PromoListQuery.forCurrentThread();
        // Parameter 0 is the single placeholder from the where clause. A null homeScreenId matches
        // no rows, because SQL equality never holds for NULL.
        query.setParameter(0, homeScreenId);
        return query.list();
    }

    /** Internal query to resolve the "allPackages" to-many relationship of PackagesCollection. */
    public List<Promo> _queryPackagesCollection_AllPackages(Long packagesCollectionId) {
        // Same pattern as the home screen query, with its own lazily built query;
        // PackagesCollection.getAllPackages calls this with its id.
        synchronized (this) {
            if (packagesCollection_AllPackagesQuery == null) {
                QueryBuilder<Promo> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PackagesCollectionId.eq(null));
                packagesCollection_AllPackagesQuery = queryBuilder.build();
            }
        }
        Query<Promo> query = packagesCollection_AllPackagesQuery.forCurrentThread();
        // For example, a packagesCollectionId of 3 returns every promo whose
        // PACKAGES_COLLECTION_ID column is 3, in no stated order.
        query.setParameter(0, packagesCollectionId);
        return query.list();
    }
}

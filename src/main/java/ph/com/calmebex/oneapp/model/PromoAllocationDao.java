/*
 * Maps PromoAllocation objects to the PROMO_ALLOCATION table through greenDAO's AbstractDao hooks.
 * bindValues writes an entity into a reused statement, readKey and the two readEntity methods read
 * a cursor row back, and updateKeyAfterInsert copies the new row id into the entity. Every hook
 * and the CREATE TABLE text share one column order (id, promo id, home screen id, packages
 * collection id), matching the Properties ordinals. No relation queries are defined here, so
 * allocations are fetched only through the generic AbstractDao methods or a caller's own query.
 */
package ph.com.calmebex.oneapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table PROMO_ALLOCATION.
*/
public class PromoAllocationDao extends AbstractDao<PromoAllocation, Long> {

    public static final String TABLENAME = "PROMO_ALLOCATION";

    /**
     * Properties of entity PromoAllocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset, and the ordinal plus one is the bind index. Changing
         * it means changing createTable, bindValues and both readEntity methods together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PromoId = new Property(1, Long.class, "promoId", false, "PROMO_ID");
        public final static Property HomeScreenId = new Property(2, Long.class, "homeScreenId", false, "HOME_SCREEN_ID");
        public final static Property PackagesCollectionId = new Property(3, Long.class, "packagesCollectionId", false, "PACKAGES_COLLECTION_ID");
    }

    public PromoAllocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column becomes SQLite's row id, so inserting with a null id lets SQLite assign
        // one.
        db.execSQL("CREATE TABLE " + constraint + "'PROMO_ALLOCATION' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PROMO_ID' INTEGER," + // 1: promoId
                "'HOME_SCREEN_ID' INTEGER," + // 2: homeScreenId
                "'PACKAGES_COLLECTION_ID' INTEGER);"); // 3: packagesCollectionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROMO_ALLOCATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PromoAllocation entity) {
        // Without this, a null field would keep the value bound on this reused statement for the
        // previous entity instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long promoId = entity.getPromoId();
        if (promoId != null) {
            stmt.bindLong(2, promoId);
        }
 
        Long homeScreenId = entity.getHomeScreenId();
        if (homeScreenId != null) {
            stmt.bindLong(3, homeScreenId);
        }
 
        Long packagesCollectionId = entity.getPackagesCollectionId();
        if (packagesCollectionId != null) {
            stmt.bindLong(4, packagesCollectionId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block of columns; for example,
        // offset 5 reads column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PromoAllocation readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. A NULL column becomes a null Long rather
        // than being read with getLong.
        PromoAllocation entity = new PromoAllocation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // promoId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // homeScreenId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // packagesCollectionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PromoAllocation entity, int offset) {
        // Overwrites every field of an existing object in place, setting an id to null when its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPromoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHomeScreenId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPackagesCollectionId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PromoAllocation entity, long rowId) {
        // Stores SQLite's new row id on the entity and returns it as the key for greenDAO.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PromoAllocation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows by this entity's key.
        return true;
    }
    
}

/*
 * Maps PromoSpiel objects to and from the PROMO_SPIEL SQLite table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates and loads. The column order in Properties, the
 * CREATE TABLE statement, the bind indexes and the cursor offsets must stay in step: the column at
 * ordinal n is bound at index n+1 and read at offset+n. Every column is nullable, so a null field
 * leaves its bind empty and reads back as null.
 */
package ph.com.calmebex.oneapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table PROMO_SPIEL.
*/
public class PromoSpielDao extends AbstractDao<PromoSpiel, Long> {

    public static final String TABLENAME = "PROMO_SPIEL";

    /**
     * Properties of entity PromoSpiel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag; its column is _id, declared INTEGER PRIMARY KEY
         * below, so SQLite uses it as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Avail = new Property(1, String.class, "avail", false, "AVAIL");
        public final static Property PromoId = new Property(2, Long.class, "promoId", false, "PROMO_ID");
        public final static Property HomeScreenId = new Property(3, Long.class, "homeScreenId", false, "HOME_SCREEN_ID");
        public final static Property PackagesCollectionId = new Property(4, Long.class, "packagesCollectionId", false, "PACKAGES_COLLECTION_ID");
    }

    public PromoSpielDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'PROMO_SPIEL', so
        // running it over an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PROMO_SPIEL' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'AVAIL' TEXT," + // 1: avail
                "'PROMO_ID' INTEGER," + // 2: promoId
                "'HOME_SCREEN_ID' INTEGER," + // 3: homeScreenId
                "'PACKAGES_COLLECTION_ID' INTEGER);"); // 4: packagesCollectionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROMO_SPIEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PromoSpiel entity) {
        // Clears values bound for an earlier entity on this statement; without this, a null field
        // here would keep that entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so on insert SQLite assigns the next row id to _id.
            stmt.bindLong(1, id);
        }
 
        String avail = entity.getAvail();
        if (avail != null) {
            stmt.bindString(2, avail);
        }
 
        Long promoId = entity.getPromoId();
        if (promoId != null) {
            stmt.bindLong(3, promoId);
        }
 
        Long homeScreenId = entity.getHomeScreenId();
        if (homeScreenId != null) {
            stmt.bindLong(4, homeScreenId);
        }
 
        Long packagesCollectionId = entity.getPackagesCollectionId();
        if (packagesCollectionId != null) {
            stmt.bindLong(5, packagesCollectionId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns begin in the cursor, so
        // a query that selects other columns first passes a larger offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PromoSpiel readEntity(Cursor cursor, int offset) {
        PromoSpiel entity = new PromoSpiel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // avail
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // promoId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // homeScreenId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // packagesCollectionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PromoSpiel entity, int offset) {
        // Overwrites every field of an instance already held, in the same column order as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPromoId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setHomeScreenId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPackagesCollectionId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PromoSpiel entity, long rowId) {
        // Writes the SQLite row id back onto the entity and returns it as the key; for example, an
        // insert that gets row 7 leaves getId() at 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PromoSpiel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls for this entity type.
        return true;
    }
    
}

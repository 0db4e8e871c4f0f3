/*
 * Maps AppsCollection objects to a two-column table: an id and a date stored as a millisecond
 * count. Unlike AppDao, this DAO keeps the DaoSession and hands it to every entity it attaches, so
 * those entities can resolve their relations later. Column order, bind positions 1 and 2, and
 * cursor offsets 0 and 1 must stay aligned.
 */
package ph.com.calmebex.oneapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table APPS_COLLECTION.
*/
public class AppsCollectionDao extends AbstractDao<AppsCollection, Long> {

    public static final String TABLENAME = "APPS_COLLECTION";

    /**
     * Properties of entity AppsCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
    }

    /**
     * Kept only so that attachEntity can pass it to each entity.
     */
    private DaoSession daoSession;

    public AppsCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE is an INTEGER holding Date.getTime(), so rows sort by time when ordered by this
        // column.
        db.execSQL("CREATE TABLE " + constraint + "'APPS_COLLECTION' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DATE' INTEGER);"); // 1: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APPS_COLLECTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppsCollection entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // getTime gives milliseconds since the epoch. new Date(long) in readEntity reverses
            // it, so a round trip keeps full millisecond precision.
            stmt.bindLong(2, date.getTime());
        }
    }

    @Override
    protected void attachEntity(AppsCollection entity) {
        // The superclass call runs first and registers the entity in the identity scope. The
        // session is then injected, which lets the entity reach other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppsCollection readEntity(Cursor cursor, int offset) {
        // A NULL DATE column becomes a null Date rather than the epoch. Passing the cursor's 0 to
        // new Date would yield the epoch instead.
        AppsCollection entity = new AppsCollection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppsCollection entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AppsCollection entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so an inserted collection can be
        // updated or reloaded by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppsCollection entity) {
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
    
}

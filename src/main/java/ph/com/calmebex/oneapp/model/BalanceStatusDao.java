/*
 * Maps BalanceStatus objects to a three-column table: an id, a nullable autoDataCharge flag stored
 * as 0 or 1, and a home screen key. Like the other relation-aware DAOs, it keeps the DaoSession
 * and injects it into each entity it attaches. bindValues, readEntity and createTable must list
 * the columns in the same order: id, AUTO_DATA_CHARGE, HOME_SCREEN_ID.
 */
package ph.com.calmebex.oneapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table BALANCE_STATUS.
*/
public class BalanceStatusDao extends AbstractDao<BalanceStatus, Long> {

    public static final String TABLENAME = "BALANCE_STATUS";

    /**
     * Properties of entity BalanceStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AutoDataCharge = new Property(1, Boolean.class, "autoDataCharge", false, "AUTO_DATA_CHARGE");
        /**
         * This key links a status to a home screen. HomeScreen holds its BalanceStatus only as a
         * plain field, so nothing shown here loads a status by this key.
         */
        public final static Property HomeScreenId = new Property(2, Long.class, "homeScreenId", false, "HOME_SCREEN_ID");
    }

    /**
     * Held only to pass to entities in attachEntity.
     */
    private DaoSession daoSession;

    public BalanceStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BALANCE_STATUS' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'AUTO_DATA_CHARGE' INTEGER," + // 1: autoDataCharge
                "'HOME_SCREEN_ID' INTEGER);"); // 2: homeScreenId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BALANCE_STATUS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BalanceStatus entity) {
        // Clearing removes values left from the previous entity on this reused statement, so null
        // fields are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean autoDataCharge = entity.getAutoDataCharge();
        if (autoDataCharge != null) {
            // true is stored as 1 and false as 0. A null flag leaves position 2 as NULL, which
            // reads back as null rather than false.
            stmt.bindLong(2, autoDataCharge ? 1l: 0l);
        }
 
        Long homeScreenId = entity.getHomeScreenId();
        if (homeScreenId != null) {
            // Position 3 must match HOME_SCREEN_ID, the third column in createTable.
            stmt.bindLong(3, homeScreenId);
        }
    }

    @Override
    protected void attachEntity(BalanceStatus entity) {
        // The superclass registers the entity first, then the session is set. Without this step
        // the entity could not use the DAOs.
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
    public BalanceStatus readEntity(Cursor cursor, int offset) {
        // Offsets 0, 1 and 2 follow the CREATE TABLE order. getShort != 0 turns a stored 1 back
        // into true.
        BalanceStatus entity = new BalanceStatus(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // autoDataCharge
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // homeScreenId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BalanceStatus entity, int offset) {
        // Refreshes an existing object in place. Each NULL column resets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAutoDataCharge(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setHomeScreenId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BalanceStatus entity, long rowId) {
        // Copies the new rowid into the entity, so the same object can be updated afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BalanceStatus entity) {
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

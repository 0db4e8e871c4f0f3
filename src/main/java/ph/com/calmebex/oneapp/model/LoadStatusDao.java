/*
 * Maps LoadStatus objects to the LOAD_STATUS SQLite table through the hooks that greenDAO's
 * AbstractDao calls. bindValues fills an insert or update statement, readKey and the two
 * readEntity methods turn a cursor row back into an object, and updateKeyAfterInsert stores the
 * new row id. All of them rely on one fixed column order (id, amount, expiration, balance status
 * id), which the Properties ordinals, the CREATE TABLE text and the cursor offsets share.
 * createTable and dropTable are static, so schema code can run them on a raw database before any
 * DAO exists.
 */
package ph.com.calmebex.oneapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table LOAD_STATUS.
*/
public class LoadStatusDao extends AbstractDao<LoadStatus, Long> {

    public static final String TABLENAME = "LOAD_STATUS";

    /**
     * Properties of entity LoadStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column position, used as the cursor offset. Reordering these
         * needs the same change in createTable, bindValues and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Amount = new Property(1, String.class, "amount", false, "AMOUNT");
        public final static Property Expiration = new Property(2, String.class, "expiration", false, "EXPIRATION");
        public final static Property BalanceStatusId = new Property(3, Long.class, "balanceStatusId", false, "BALANCE_STATUS_ID");
    }

    public LoadStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY, SQLite makes it the row id and assigns one
        // when a row is inserted with a null id.
        db.execSQL("CREATE TABLE " + constraint + "'LOAD_STATUS' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'AMOUNT' TEXT," + // 1: amount
                "'EXPIRATION' TEXT," + // 2: expiration
                "'BALANCE_STATUS_ID' INTEGER);"); // 3: balanceStatusId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOAD_STATUS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LoadStatus entity) {
        // The statement is reused across entities, so clearing first makes every null field below
        // go in as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind indices start at 1, so each field binds at its Properties ordinal plus
            // one; for example, amount at ordinal 1 binds at index 2.
            stmt.bindLong(1, id);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(2, amount);
        }
 
        String expiration = entity.getExpiration();
        if (expiration != null) {
            stmt.bindString(3, expiration);
        }
 
        Long balanceStatusId = entity.getBalanceStatusId();
        if (balanceStatusId != null) {
            stmt.bindLong(4, balanceStatusId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoadStatus readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 0, column
        // 3 holds balanceStatusId. Each isNull check turns SQL NULL into a Java null instead of
        // reading the column.
        LoadStatus entity = new LoadStatus(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // expiration
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // balanceStatusId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoadStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExpiration(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBalanceStatusId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LoadStatus entity, long rowId) {
        // Copies the row id that SQLite assigned back into the entity, so later updates and
        // deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LoadStatus entity) {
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

/*
 * Maps Wallet objects to the WALLET SQLite table for greenDAO's AbstractDao, and answers the
 * wallet list of a BalanceStatus. Writes go through bindValues, reads go through readKey and the
 * two readEntity forms, and inserts hand the new row id back through updateKeyAfterInsert.
 * Property ordinals, CREATE TABLE column order, bind indexes and cursor offsets all follow the
 * same seven-column order: the column at ordinal n is bound at index n+1 and read at offset+n. A
 * change to one must be made in all of them.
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
 * DAO for table WALLET.
*/
public class WalletDao extends AbstractDao<Wallet, Long> {

    public static final String TABLENAME = "WALLET";

    /**
     * Properties of entity Wallet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DisplayName = new Property(1, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property WalletName = new Property(2, String.class, "walletName", false, "WALLET_NAME");
        public final static Property Balance = new Property(3, String.class, "balance", false, "BALANCE");
        public final static Property TimeRemaining = new Property(4, String.class, "timeRemaining", false, "TIME_REMAINING");
        public final static Property Prefix = new Property(5, String.class, "prefix", false, "PREFIX");
        /**
         * Ordinal 6 holds the BalanceStatus key; _queryBalanceStatus_WalletList filters on this
         * column.
         */
        public final static Property BalanceStatusId = new Property(6, Long.class, "balanceStatusId", false, "BALANCE_STATUS_ID");
    }

    /**
     * Built on the first relationship lookup and then reused for the life of this DAO; its
     * creation is guarded by this DAO's monitor.
     */
    private Query<Wallet> balanceStatus_WalletListQuery;

    public WalletDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No foreign-key clause is declared, so SQLite does not check that BALANCE_STATUS_ID
        // matches any row.
        db.execSQL("CREATE TABLE " + constraint + "'WALLET' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DISPLAY_NAME' TEXT," + // 1: displayName
                "'WALLET_NAME' TEXT," + // 2: walletName
                "'BALANCE' TEXT," + // 3: balance
                "'TIME_REMAINING' TEXT," + // 4: timeRemaining
                "'PREFIX' TEXT," + // 5: prefix
                "'BALANCE_STATUS_ID' INTEGER);"); // 6: balanceStatusId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WALLET'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Wallet entity) {
        // Clears the previous wallet's bindings first; otherwise a null field would keep the value
        // bound for the wallet written before it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite picks the next row id for _id on insert.
            stmt.bindLong(1, id);
        }
 
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(2, displayName);
        }
 
        String walletName = entity.getWalletName();
        if (walletName != null) {
            stmt.bindString(3, walletName);
        }
 
        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(4, balance);
        }
 
        String timeRemaining = entity.getTimeRemaining();
        if (timeRemaining != null) {
            stmt.bindString(5, timeRemaining);
        }
 
        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(6, prefix);
        }
 
        // A wallet with no balance status leaves index 7 unbound, which the cleared statement
        // writes as NULL.
        Long balanceStatusId = entity.getBalanceStatusId();
        if (balanceStatusId != null) {
            stmt.bindLong(7, balanceStatusId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Wallet readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 6 follow the Properties ordinals; a NULL column gives a null field, never 0
        // or an empty string.
        Wallet entity = new Wallet(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // displayName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // walletName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // balance
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timeRemaining
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // prefix
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // balanceStatusId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Wallet entity, int offset) {
        // Refills an instance already held instead of creating a new one, using the same offsets
        // as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisplayName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWalletName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBalance(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeRemaining(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrefix(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBalanceStatusId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Wallet entity, long rowId) {
        // For example, an insert that gets row id 12 sets getId() to 12 and returns 12 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Wallet entity) {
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
        return true;
    }
    
    /** Internal query to resolve the "walletList" to-many relationship of BalanceStatus. */
    public List<Wallet> _queryBalanceStatus_WalletList(Long balanceStatusId) {
        // Only the one-time build is synchronized, so two threads making the first call at once
        // still end up sharing a single query.
        synchronized (this) {
            if (balanceStatus_WalletListQuery == null) {
                QueryBuilder<Wallet> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.BalanceStatusId.eq(null));
                balanceStatus_WalletListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here does not touch another thread's lookup on the shared one.
        Query<Wallet> query = balanceStatus_WalletListQuery.forCurrentThread();
        // Parameter 0 is the value compared with BALANCE_STATUS_ID; for id 3 the list holds every
        // wallet whose BALANCE_STATUS_ID is 3, and it is empty when none match.
        query.setParameter(0, balanceStatusId);
        return query.list();
    }
}

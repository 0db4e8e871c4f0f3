/*
 * Maps HomeScreen objects to the HOME_SCREEN table. The date is stored as a millisecond count, min
 * as text, and the three flags as 0 or 1. Like the other relation-aware DAOs, it injects the
 * session into each attached entity, which is what lets HomeScreen lazily load its app and promo
 * lists. Column order, bind positions 1 to 6 and cursor offsets 0 to 5 must stay aligned.
 */
package ph.com.calmebex.oneapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HOME_SCREEN.
*/
public class HomeScreenDao extends AbstractDao<HomeScreen, Long> {

    public static final String TABLENAME = "HOME_SCREEN";

    /**
     * Properties of entity HomeScreen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        /**
         * MIN is stored as TEXT, so leading zeros in the string are kept.
         */
        public final static Property Min = new Property(2, String.class, "min", false, "MIN");
        public final static Property Sos = new Property(3, Boolean.class, "sos", false, "SOS");
        public final static Property Pasa = new Property(4, Boolean.class, "pasa", false, "PASA");
        public final static Property PrefixDial = new Property(5, Boolean.class, "prefixDial", false, "PREFIX_DIAL");
    }

    /**
     * Held only for attachEntity, which hands it to each loaded or inserted home screen.
     */
    private DaoSession daoSession;

    public HomeScreenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The app and promo lists have no columns here. They live as HOME_SCREEN_ID keys in the
        // child tables.
        db.execSQL("CREATE TABLE " + constraint + "'HOME_SCREEN' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DATE' INTEGER," + // 1: date
                "'MIN' TEXT," + // 2: min
                "'SOS' INTEGER," + // 3: sos
                "'PASA' INTEGER," + // 4: pasa
                "'PREFIX_DIAL' INTEGER);"); // 5: prefixDial
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOME_SCREEN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HomeScreen entity) {
        // The statement is reused across calls. Clearing it keeps one entity's values from
        // appearing in the next entity's row when a field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as milliseconds from getTime. readEntity rebuilds it with new Date(long), so
            // no precision is lost.
            stmt.bindLong(2, date.getTime());
        }
 
        String min = entity.getMin();
        if (min != null) {
            stmt.bindString(3, min);
        }
 
        Boolean sos = entity.getSos();
        if (sos != null) {
            // Each flag is stored as 1 for true and 0 for false. A null flag stays NULL and reads
            // back as null.
            stmt.bindLong(4, sos ? 1l: 0l);
        }
 
        Boolean pasa = entity.getPasa();
        if (pasa != null) {
            stmt.bindLong(5, pasa ? 1l: 0l);
        }
 
        Boolean prefixDial = entity.getPrefixDial();
        if (prefixDial != null) {
            stmt.bindLong(6, prefixDial ? 1l: 0l);
        }
    }

    @Override
    protected void attachEntity(HomeScreen entity) {
        super.attachEntity(entity);
        // Without this, every HomeScreen returned by load or query would throw on getAppList and
        // getPromoList.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HomeScreen readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor order: id, date, min, sos, pasa, prefixDial. The
        // offset lets these columns sit anywhere in a wider cursor.
        HomeScreen entity = new HomeScreen(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // min
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // sos
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // pasa
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // prefixDial
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeScreen entity, int offset) {
        // Refreshing in place leaves the cached appList and promoList untouched, so they can be
        // stale after a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setMin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSos(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setPasa(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setPrefixDial(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HomeScreen entity, long rowId) {
        // Stores the assigned rowid, so child rows created afterwards can use it as their
        // HOME_SCREEN_ID.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HomeScreen entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true means existing home screen rows may be changed with update calls.
        return true;
    }
    
}

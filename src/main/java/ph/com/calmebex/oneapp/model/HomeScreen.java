/*
 * Entity for one home screen row, with a date, a min string and three nullable flags persisted by
 * HomeScreenDao. Its app and promo lists are not columns: the first call to each getter loads them
 * from the DAOs, keyed by this entity's id, then caches them. That loading works only after
 * HomeScreenDao has attached the entity and injected a DaoSession. The balanceStatus field is
 * never loaded from the database; it holds only what a caller or Gson sets.
 */
package ph.com.calmebex.oneapp.model;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table HOME_SCREEN.
 */
public class HomeScreen {

    /**
     * Gson reads this from "database_id". The same value is used as the foreign key when querying
     * apps and promos.
     */
    @SerializedName("database_id")
    private Long id;
    private java.util.Date date;
    private String min;
    private Boolean sos;
    private Boolean pasa;
    private Boolean prefixDial;

    /**
     * null means not loaded yet. The first getAppList call fills it, and later changes in the
     * database are not seen until it is reset.
     */
    private List<App> appList;
    private List<Promo> promoList;
    /**
     * A plain field with no lazy loading and no database column in HOME_SCREEN.
     */
    private BalanceStatus balanceStatus;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public HomeScreen() {
    }

    public HomeScreen(Long id, java.util.Date date, String min, Boolean sos, Boolean pasa, Boolean prefixDial) {
        this.id = id;
        this.date = date;
        this.min = min;
        this.sos = sos;
        this.pasa = pasa;
        this.prefixDial = prefixDial;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // HomeScreenDao calls this when attaching. Until then the entity counts as detached and
        // the list getters throw.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public Boolean getSos() {
        return sos;
    }

    public void setSos(Boolean sos) {
        this.sos = sos;
    }

    public Boolean getPasa() {
        return pasa;
    }

    public void setPasa(Boolean pasa) {
        this.pasa = pasa;
    }

    public Boolean getPrefixDial() {
        return prefixDial;
    }

    public void setPrefixDial(Boolean prefixDial) {
        this.prefixDial = prefixDial;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<App> getAppList() {
        // The loaded result is cached, so later calls do not query again.
        if (appList == null) {
            if (daoSession == null) {
                // Thrown for objects created with new and never inserted into or loaded through a
                // session.
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. Two threads may both query, but the check inside
            // the lock keeps only the first result, so every caller sees one list.
            List<App> appListNew = daoSession.getAppDao()._queryHomeScreen_AppList(id);
            synchronized (this) {
                if(appList == null) {
                    appList = appListNew;
                }
            }
        }
        return appList;
    }

    /**
     * Replaces the cached list without writing to the database. Setting null makes the next
     * getAppList reload from the database.
     */
    public void setAppList(List<App> appList) {
        this.appList = appList;
    }

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Promo> getPromoList() {
        if (promoList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same lazy pattern as getAppList, loading promos whose home screen key equals this
            // id.
            List<Promo> promoListNew = daoSession.getPromoDao()._queryHomeScreen_PromoList(id);
            synchronized (this) {
                if(promoList == null) {
                    promoList = promoListNew;
                }
            }
        }
        return promoList;
    }

    /**
     * Not persisted. Passing null forces a reload on the next getPromoList.
     */
    public void setPromoList(List<Promo> promoList) {
        this.promoList = promoList;
    }

    public BalanceStatus getBalanceStatus() {
        return balanceStatus;
    }

    public void setBalanceStatus(BalanceStatus balanceStatus) {
        this.balanceStatus = balanceStatus;
    }

}

/*
 * Holds a balance snapshot: an auto-data-charge flag, a link to a home screen, a LoadStatus and a
 * list of Wallet entries. Gson fills id, loadStatus and walletList from the JSON keys database_id,
 * load and promos. The constructors take only id, autoDataCharge and homeScreenId. walletList
 * comes either from Gson or, once a DaoSession is attached, lazily from WalletDao on first access.
 */
package ph.com.calmebex.oneapp.model;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table BALANCE_STATUS.
 */
public class BalanceStatus {

    @SerializedName("database_id")
    private Long id;
    private Boolean autoDataCharge;
    private Long homeScreenId;

    /**
     * LoadStatus
     */
    @SerializedName("load")
    private LoadStatus loadStatus;

    /**
     * List of Wallets
     */
    @SerializedName("promos")
    private List<Wallet> walletList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BalanceStatusDao myDao;

    public BalanceStatus() {
    }

    public BalanceStatus(Long id) {
        this.id = id;
    }

    /**
     * Leaves loadStatus and walletList null; walletList is then resolved by getWalletList when it
     * is first read.
     */
    public BalanceStatus(Long id, Boolean autoDataCharge, Long homeScreenId) {
        this.id = id;
        this.autoDataCharge = autoDataCharge;
        this.homeScreenId = homeScreenId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Gson skips this field and myDao because they are transient, so a deserialized instance
        // starts detached.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBalanceStatusDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getAutoDataCharge() {
        return autoDataCharge;
    }

    public void setAutoDataCharge(Boolean autoDataCharge) {
        this.autoDataCharge = autoDataCharge;
    }

    public Long getHomeScreenId() {
        return homeScreenId;
    }

    public void setHomeScreenId(Long homeScreenId) {
        this.homeScreenId = homeScreenId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Wallet> getWalletList() {
        if (walletList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queries wallets linked to this id outside the lock; if another thread set walletList
            // meanwhile, that list is kept.
            List<Wallet> walletListNew = daoSession.getWalletDao()._queryBalanceStatus_WalletList(id);
            synchronized (this) {
                if(walletList == null) {
                    walletList = walletListNew;
                }
            }
        }
        return walletList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWalletList() {
        // After a reset, reading walletList needs an attached session, even if Gson had filled it
        // before.
        walletList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, update and refresh all require __setDaoSession to have been called with a
        // non-null session first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * loadStatus is set only through Gson or setLoadStatus; no constructor takes it.
     */
    public LoadStatus getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(LoadStatus loadStatus) {
        this.loadStatus = loadStatus;
    }
}

/*
 * Represents one stored set of promo packages; PackagesCollectionDao stores only its id and date.
 * getAllPackages loads the promos lazily by asking PromoDao for rows whose packages collection id
 * equals this id, using the DaoSession that the DAO attaches when it loads or saves the entity.
 * The featured, call, text and data lists are then filtered from that list on first use and cached
 * in their fields.
 */
package ph.com.calmebex.oneapp.model;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table PACKAGES_COLLECTION.
 */
public class PackagesCollection {

    @SerializedName("database_id")
    private Long id;
    private java.util.Date date;
    /**
     * Null means not loaded yet: each getter below fills its list on the first call. A setter can
     * supply a list directly, which skips the query.
     */
    private List<Promo> allPackages;
    private List<Promo> featuredPackages;
    private List<Promo> callPackages;
    private List<Promo> textPackages;
    private List<Promo> dataPackages;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public PackagesCollection() {
    }

    public PackagesCollection(Long id, java.util.Date date) {
        this.id = id;
        this.date = date;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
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

    /** To-many relationship, resolved on first access. Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Promo> getAllPackages() {
        if (allPackages == null) {
            if (daoSession == null) {
                // Thrown when the entity was built with new or by Gson rather than loaded or saved
                // through PackagesCollectionDao, because only its attachEntity sets daoSession.
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. If two threads race, only the first result is kept,
            // so both return the same list.
            List<Promo> allPackagesNew = daoSession.getPromoDao()._queryPackagesCollection_AllPackages(id);
            synchronized (this) {
                if(allPackages == null) {
                    allPackages = allPackagesNew;
                }
            }
        }
        return allPackages;
    }

    public void setAllPackages(List<Promo> allPackages) {
        this.allPackages = allPackages;
    }

    public List<Promo> getFeaturedPackages() {
        if (featuredPackages == null) {
            // Built once from getAllPackages, so it reflects that list as it was at the first
            // call; a later setAllPackages does not rebuild it.
            featuredPackages = new ArrayList<Promo>();
            for (Promo promo : getAllPackages()) {
                if (promo.getFeatured()) {
                    featuredPackages.add(promo);
                }
            }
        }
        return featuredPackages;
    }

    public void setFeaturedPackages(List<Promo> featuredPackages) {
        this.featuredPackages = featuredPackages;
    }

    public List<Promo> getCallPackages() {
        if (callPackages == null) {
            callPackages = packagesOfType("call");
        }
        return callPackages;
    }

    public void setCallPackages(List<Promo> callPackages) {
        this.callPackages = callPackages;
    }

    public List<Promo> getTextPackages() {
        if (textPackages == null) {
            textPackages = packagesOfType("text");
        }
        return textPackages;
    }

    public void setTextPackages(List<Promo> textPackages) {
        this.textPackages = textPackages;
    }

    public List<Promo> getDataPackages() {
        if (dataPackages == null) {
            dataPackages = packagesOfType("data");
        }
        return dataPackages;
    }

    public void setDataPackages(List<Promo> dataPackages) {
        this.dataPackages = dataPackages;
    }

    /** Promos whose types contain the given one, matched by substring as PackagesRequest does. */
    private List<Promo> packagesOfType(String type) {
        List<Promo> packages = new ArrayList<Promo>();
        for (Promo promo : getAllPackages()) {
            // A substring match on the comma-separated types text; for example, types "call,data"
            // matches both "call" and "data".
            if (promo.getTypes().contains(type)) {
                packages.add(promo);
            }
        }
        return packages;
    }

}

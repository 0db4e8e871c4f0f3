/*
 * Holds a collection of App objects split into featured and other apps. It is either built in
 * memory from two lists or loaded through greenDAO from the APPS_COLLECTION table. allApps is the
 * source: when it is null and a DaoSession is attached, getAllApps queries the App rows linked to
 * this id. getFeaturedApps and getOtherApps then filter it on getFeatured and cache the results.
 * The cached lists are not rebuilt on their own, so after allApps changes, setFeaturedAndOtherApps
 * must be used to recompute them.
 */
package ph.com.calmebex.oneapp.model;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table APPS_COLLECTION.
 */
public class AppsCollection {

    @SerializedName("database_id")
    private Long id;
    private java.util.Date date;
    private List<App> allApps;
    private List<App> featuredApps;
    private List<App> otherApps;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AppsCollectionDao myDao;

    /**
     * Builds a detached instance whose allApps is featured followed by other, so getAllApps never
     * needs a session. Both lists must be non-null.
     */
    public AppsCollection(List<App> featuredApps, List<App> otherApps) {
        this.featuredApps = featuredApps;
        this.otherApps = otherApps;
        setAllApps(featuredApps, otherApps);
    }

    public AppsCollection() {

    }

    public AppsCollection(Long id) {
        this.id = id;
    }

    public AppsCollection(Long id, java.util.Date date) {
        this.id = id;
        this.date = date;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Caches the DAO so delete, update and refresh work; passing null detaches the entity and
        // makes those calls throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAppsCollectionDao() : null;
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<App> getAllApps() {
        if (allApps == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; if another thread filled allApps meanwhile, its
            // list is kept and this result is dropped.
            List<App> allAppsNew = daoSession.getAppDao()._queryAppsCollection_AllApps(id);
            synchronized (this) {
                if(allApps == null) {
                    allApps = allAppsNew;
                }
            }
        }
        return allApps;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAllApps() {
        allApps = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
     * Nulls both derived lists before calling their getters, so they are recomputed from the new
     * list. Example: with A and C featured and B not, this gives featured [A, C] and other [B].
     */
    public void setFeaturedAndOtherApps(List<App> allApps) {
        this.allApps = allApps;
        featuredApps = null;
        otherApps = null;
        getFeaturedApps();
        getOtherApps();

    }

    public void setAllApps(List<App> featuredApps, List<App> otherApps) {
        // A fresh list, so later changes to the two argument lists do not reach allApps, though
        // the App objects themselves are shared.
        allApps = new ArrayList<App>();
        allApps.clear();
        allApps.addAll(featuredApps);
        allApps.addAll(otherApps);
    }

    public List<App> getFeaturedApps() {
        // Returns the cached list when set, even if allApps has changed since. With both lists
        // null on a detached entity, getAllApps throws DaoException.
        if (featuredApps != null) {
            // already set
        } else {
            featuredApps = new ArrayList<App>();
            for (App app : getAllApps()) {
                if (app.getFeatured()) {
                    featuredApps.add(app);
                }
            }
        }
        return featuredApps;
    }

    public void setFeaturedApps(List<App> featuredApps) {
        this.featuredApps = featuredApps;
    }

    public List<App> getOtherApps() {
        if (otherApps != null) {
            // already set
        } else {
            otherApps = new ArrayList<App>();
            for (App app : getAllApps()) {
                if (!app.getFeatured()) {
                    otherApps.add(app);
                }
            }
        }
        return otherApps;
    }

    public void setOtherApps(List<App> otherApps) {
        this.otherApps = otherApps;
    }
}

/*
 * Replaces the cached home screen in the database with the one passed to execute, running on a
 * background thread inside a single transaction. writeHomeScreen first empties the home screen,
 * balance status, wallet and load status tables. It also removes the apps, URLs, promos, spiels
 * and allocations that carry a home screen id. It then inserts the home screen and walks through
 * its apps, promos, balance status, wallets and load status. Parents are always inserted before
 * children, so each child can take the parent's freshly assigned id as its key.
 * ReadHomeScreenCacheTask reads this structure back through those keys.
 */
package ph.com.calmebex.oneapp.cache2;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import ph.com.calmebex.oneapp.model.App;
import ph.com.calmebex.oneapp.model.AppDao;
import ph.com.calmebex.oneapp.model.AppUrl;
import ph.com.calmebex.oneapp.model.AppUrlDao;
import ph.com.calmebex.oneapp.model.DaoSession;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.LoadStatus;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.model.PromoAllocation;
import ph.com.calmebex.oneapp.model.PromoAllocationDao;
import ph.com.calmebex.oneapp.model.PromoDao;
import ph.com.calmebex.oneapp.model.PromoSpiel;
import ph.com.calmebex.oneapp.model.PromoSpielDao;
import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.util.Logger;

/**
 * Task that writes the "home screen" data to cache.
 * 
 */

public final class WriteHomeScreenCacheTask extends AsyncTask<HomeScreen, Void, Void>
{
    private static final String TAG = WriteHomeScreenCacheTask.class.getSimpleName();
    
    /**
     * Weak references mean a pending task does not keep the database or session reachable.
     */
    private final WeakReference<SQLiteDatabase> database;
    private final WeakReference<DaoSession>      session;
    
    @Override
    protected final Void doInBackground(HomeScreen... homeScreens)
    {
        return writeHomeScreen(homeScreens);
    }
    
    public WriteHomeScreenCacheTask(final SQLiteDatabase database, final DaoSession session)
    {
        this.database = new WeakReference<SQLiteDatabase>(database);
        this.session = new WeakReference<DaoSession>(session);
    }
    
    private Void writeHomeScreen(final HomeScreen... homeScreens)
    {
        // Only the first home screen is written, so callers must pass at least one.
        final HomeScreen homeScreen = homeScreens[0];
        final SQLiteDatabase _database = database.get();
        final DaoSession     _session  = session.get();
        
        if (_database != null && _session != null && homeScreen != null)
        {
            _database.beginTransaction();
            
            try
            {
                // delete existing ones first
                Logger.debug(TAG, "Deleting home screen data from database.");
                
                // These four tables are emptied outright, while the shared tables below are
                // cleared only where a home screen id is set.
                _session.getHomeScreenDao().deleteAll();
                _session.getBalanceStatusDao().deleteAll();
                _session.getWalletDao().deleteAll();
                _session.getLoadStatusDao().deleteAll();
                
                // Deleting only rows with a non-null home screen id leaves rows without that key
                // in place.
                List<App> apps = _session.queryBuilder(App.class).where(AppDao.Properties.HomeScreenId.isNotNull()).build().list();
                _session.getAppDao().deleteInTx(apps);
                
                List<AppUrl> appUrls = _session.queryBuilder(AppUrl.class).where(AppUrlDao.Properties.HomeScreenId.isNotNull()).build().list();
                _session.getAppUrlDao().deleteInTx(appUrls);
                
                List<Promo> promos = _session.queryBuilder(Promo.class).where(PromoDao.Properties.HomeScreenId.isNotNull()).build().list();
                _session.getPromoDao().deleteInTx(promos);
                
                List<PromoSpiel> promoSpiels = _session.queryBuilder(PromoSpiel.class).where(PromoSpielDao.Properties.HomeScreenId.isNotNull()).build().list();
                _session.getPromoSpielDao().deleteInTx(promoSpiels);
                
                List<PromoAllocation> promoAllocations = _session.queryBuilder(PromoAllocation.class).where(PromoAllocationDao.Properties.HomeScreenId.isNotNull()).build().list();
                _session.getPromoAllocationDao().deleteInTx(promoAllocations);
                
                Logger.debug(TAG, "Done deleting home screen data from database.");
                Logger.debug(TAG, "Writing home screen data to database.");
                
                // Records when the cache was written.
                homeScreen.setDate(new Date()); // current date
                
                // Inserting assigns the home screen id that every relationship key below uses.
                _session.insert(homeScreen);
                
                for (App app : homeScreen.getAppList())
                {
                    // The app is linked through the home screen object, whereas promos take the id
                    // directly.
                    app.setHomeScreen(homeScreen); // set relationship key
                    
                    _session.insert(app);
                    
                    // Each app must carry a URL object, inserted after the app so that it can
                    // store the app's new id.
                    AppUrl appUrl = app.getAppUrl();
                    appUrl.setAppId(app.getId()); // set relationship keys
                    appUrl.setHomeScreenId(homeScreen.getId());
                    
                    _session.insert(appUrl);
                }
                
                for (Promo promo : homeScreen.getPromoList())
                {
                    promo.setHomeScreenId(homeScreen.getId()); // set relationship key
                    
                    _session.insert(promo);
                    
                    // Each promo must carry a spiel and an allocation. Both get the promo id,
                    // which ReadHomeScreenCacheTask matches on, and the home screen id, which the
                    // delete filters above use.
                    PromoSpiel promoSpiel = promo.getPromoSpiels();
                    promoSpiel.setPromoId(promo.getId()); // set relationship keys
                    promoSpiel.setHomeScreenId(homeScreen.getId());
                    
                    _session.insert(promoSpiel);
                    
                    PromoAllocation promoAllocation = promo.getPromoAllocation();
                    promoAllocation.setPromoId(promo.getId()); // set relationship keys
                    promoAllocation.setHomeScreenId(homeScreen.getId());
                    
                    _session.insert(promoAllocation);
                }
                
                // A balance status is required. Its home screen id is what ReadHomeScreenCacheTask
                // queries to find it.
                homeScreen.getBalanceStatus().setHomeScreenId(homeScreen.getId()); // set relationship key
                
                _session.insert(homeScreen.getBalanceStatus());
                
                // Wallets are inserted after the balance status, so its id already exists for
                // their key.
                List<Wallet> wallets = homeScreen.getBalanceStatus().getWalletList();
                for (Wallet wallet : wallets)
                {
                    wallet.setBalanceStatus(homeScreen.getBalanceStatus()); // set relationship key
                    
                    _session.insert(wallet);
                }
                
                // A load status is required. It is keyed by the balance status id, which
                // ReadHomeScreenCacheTask queries on.
                LoadStatus loadStatus = homeScreen.getBalanceStatus().getLoadStatus();
                loadStatus.setBalanceStatusId(homeScreen.getBalanceStatus().getId()); // set relationship key
                
                _session.insert(loadStatus);
                
                // Reached only when every step succeeded. Otherwise endTransaction rolls back both
                // the deletes and the inserts, leaving the previous cache.
                _database.setTransactionSuccessful();
            }
            catch (SQLException e)
            {
                // A caught SQL error is logged, and the task then finishes normally without
                // changing the cache.
                Logger.debug(TAG, "SQL Exception while writing home screen data.");
                Logger.debug(TAG, e.getMessage());
                
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                Logger.debug(TAG, "Illegal State Exception writing home screen data.");
                Logger.debug(TAG, e.getMessage());
                
                e.printStackTrace();
            }
            finally
            {
                _database.endTransaction();
            }
            
            Logger.debug(TAG, "Done writing home screen data to database.");
        }
        
        return null;
    }
}

/*
 * Rebuilds the cached home screen from the database in the background and delivers it to a
 * DataSaver on the UI thread. readCachedHomeScreen takes the first HomeScreen row and then fills
 * in each app's URL and each promo's spiel and allocation. It also attaches the balance status and
 * that status's load status, each through its own keyed query. The assembled object is kept in the
 * homeScreen field, which onPostExecute hands to the saver. Weakly held references mean a cleared
 * database or session skips the read, and a cleared saver skips the delivery. An exception during
 * the read clears the field, so nothing is delivered.
 */
package ph.com.calmebex.oneapp.cache2;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

import ph.com.calmebex.oneapp.callback.DataSaver;
import ph.com.calmebex.oneapp.model.App;
import ph.com.calmebex.oneapp.model.AppUrl;
import ph.com.calmebex.oneapp.model.AppUrlDao;
import ph.com.calmebex.oneapp.model.BalanceStatus;
import ph.com.calmebex.oneapp.model.BalanceStatusDao;
import ph.com.calmebex.oneapp.model.DaoSession;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.LoadStatus;
import ph.com.calmebex.oneapp.model.LoadStatusDao;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.model.PromoAllocation;
import ph.com.calmebex.oneapp.model.PromoAllocationDao;
import ph.com.calmebex.oneapp.model.PromoSpiel;
import ph.com.calmebex.oneapp.model.PromoSpielDao;
import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.util.Logger;

/**
 * Task that reads the home screen from cache.
 * 
 */

public class ReadHomeScreenCacheTask extends AsyncTask<Void, Void, Void>
{
    private static final String TAG = ReadHomeScreenCacheTask.class.getSimpleName();
    
    /**
     * Set on the background thread and read in onPostExecute after doInBackground has returned. It
     * is null when no row exists, a reference was cleared, or the read failed.
     */
    private HomeScreen homeScreen;
    
    private final WeakReference<SQLiteDatabase> database;
    private final WeakReference<DaoSession>      session;
    private final WeakReference<DataSaver>         listener;
    
    @Override
    protected Void doInBackground(Void... params)
    {
        return readCachedHomeScreen();
    }
    
    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        
        final DataSaver _listener = listener.get();
        
        // Skips delivery when the saver has been collected or no complete home screen was read.
        if (_listener != null && homeScreen != null)
        {
            _listener.saveHomeScreen(homeScreen);
        }
    }
    
    public ReadHomeScreenCacheTask(final SQLiteDatabase database, final DaoSession session, DataSaver listener)
    {
        this.database = new WeakReference<SQLiteDatabase>(database);
        this.session = new WeakReference<DaoSession>(session);
        this.listener = new WeakReference<DataSaver>(listener);
    }
    
    private Void readCachedHomeScreen()
    {
        final SQLiteDatabase _database = database.get();
        final DaoSession     _session = session.get();
        
        if (_database != null && _session != null)
        {
            Logger.debug(TAG, "Reading cached homescreen.");
            
            // One transaction covers all the lookups, so they see the same cached state.
            _database.beginTransaction();
            
            try
            {
                // WriteHomeScreenCacheTask deletes every home screen before inserting one, so the
                // first row is the latest cached one.
                List<HomeScreen> list = _session.queryBuilder(HomeScreen.class).list();
                
                if (list != null && list.size() != 0)
                {
                    this.homeScreen = list.get(0);
                    
                    // Each app's URL row is matched by app id. unique() gives null when there is
                    // none.
                    for (App app : homeScreen.getAppList())
                    {
                        AppUrl appUrl = _session.queryBuilder(AppUrl.class).where(
                                AppUrlDao.Properties.AppId.eq(app.getId())).build().unique(); // query app url
                        
                        app.setAppUrl(appUrl);
                    }
                    
                    // Spiel and allocation rows are matched here by promo id alone.
                    // ReadPackagesCacheTask also requires a non-null packages collection id.
                    for (Promo promo : homeScreen.getPromoList())
                    {
                        PromoSpiel promoSpiel = _session.queryBuilder(PromoSpiel.class).where(
                                PromoSpielDao.Properties.PromoId.eq(promo.getId())).build().unique(); // query promo spiel
                        
                        PromoAllocation promoAllocation = _session.queryBuilder(PromoAllocation.class).where(
                                PromoAllocationDao.Properties.PromoId.eq(promo.getId())).build().unique(); // query promo allocation
                        
                        promo.setPromoSpiel(promoSpiel);
                        promo.setPromoAllocation(promoAllocation);
                    }
                    
                    // The balance status is found by the home screen id that
                    // WriteHomeScreenCacheTask stored on it.
                    BalanceStatus balanceStatus = _session.queryBuilder(BalanceStatus.class).where(
                            BalanceStatusDao.Properties.HomeScreenId.eq(homeScreen.getId())).build().unique(); // query balance status
                    
                    // A home screen without a balance status row comes back without one.
                    if (balanceStatus != null)
                    {
                        List<Wallet> wallets = balanceStatus.getWalletList();
                        
                        // The load status row is keyed by the balance status id.
                        LoadStatus loadStatus = _session.queryBuilder(LoadStatus.class).where(
                                LoadStatusDao.Properties.BalanceStatusId.eq(balanceStatus.getId())).build().unique(); // query load status
                        
                        balanceStatus.setLoadStatus(loadStatus);
                    }
                    
                    homeScreen.setBalanceStatus(balanceStatus);
                    
                }
                
                Logger.debug(TAG, "Done reading cached homescreen.");
                
                // Reached only if every query completed without a caught exception.
                _database.setTransactionSuccessful();
            }
            catch (SQLException e)
            {
                // A home screen read only in part is not delivered.
                homeScreen = null;
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                homeScreen = null;
                e.printStackTrace();
            }
            finally
            {
                // Runs in every case and ends the transaction whether or not it was marked
                // successful.
                _database.endTransaction();
            }
        }
        
        return null;
    }
}

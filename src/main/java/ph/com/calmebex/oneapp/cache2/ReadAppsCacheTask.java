/*
 * Loads the cached apps collection from the database on a background thread and hands it to a
 * DataSaver on the UI thread. doInBackground runs readCachedApps, which stores the first
 * collection row in the apps field and attaches each app's URL row. onPostExecute then passes that
 * field to the saver if the saver is still reachable. The database, session and saver are held
 * weakly, so if any of them has been collected nothing is read or delivered. The result travels
 * through a field rather than the return value, and AsyncTask runs each instance only once.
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
import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.DaoSession;
import ph.com.calmebex.oneapp.util.Logger;

/**
 * Task that reads the "apps collection" from cache.
 * 
 */

public class ReadAppsCacheTask extends AsyncTask<Void, Void, Void>
{
    private static final String TAG = ReadAppsCacheTask.class.getSimpleName();
    
    /**
     * Written by the background read and read by onPostExecute. It stays null when the cache is
     * empty or a reference was cleared, and then nothing is delivered.
     */
    private AppsCollection apps;
    
    /**
     * Weak references let the caller's database, session and saver be collected while the task is
     * still pending.
     */
    private final WeakReference<SQLiteDatabase> database;
    private final WeakReference<DaoSession>      session;
    private final WeakReference<DataSaver>         listener;
    
    @Override
    protected Void doInBackground(Void... params)
    {
        return readCachedApps();
    }
    
    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);
        
        final DataSaver _listener = listener.get();
        
        // Both a live saver and a found collection are required before delivering.
        if (_listener != null && apps != null)
        {
            _listener.saveApps(apps);
        }
    }
    
    public ReadAppsCacheTask(final SQLiteDatabase database, final DaoSession session, DataSaver listener)
    {
        this.database = new WeakReference<SQLiteDatabase>(database);
        this.session = new WeakReference<DaoSession>(session);
        this.listener = new WeakReference<DataSaver>(listener);
    }
    
    private Void readCachedApps()
    {
        final SQLiteDatabase _database = database.get();
        final DaoSession     _session  = session.get();
        
        if (_database != null && _session != null)
        {
            Logger.debug(TAG, "Reading cached applications.");
            
            // Running every query inside one transaction gives the collection and its URL rows a
            // consistent view.
            _database.beginTransaction();
            
            try
            {
                // Only the first row is used. WriteAppsCacheTask deletes all collections before
                // inserting one, so this is the current cache.
                List<AppsCollection> list = _session.queryBuilder(AppsCollection.class).list();
                
                if (list != null && list.size() != 0)
                {
                    this.apps = list.get(0);
                    
                    final List<App> allApps = apps.getAllApps();
                    for (App app : allApps)
                    {
                        // Each URL row is matched by app id. greenDAO's unique() returns null when
                        // no row matches, so an app can end up without a URL.
                        app.setAppUrl(_session.queryBuilder(AppUrl.class).where(
                                AppUrlDao.Properties.AppId.eq(app.getId())).build().unique()); // query app url
                    }
                    // Called after the URLs are attached, so the apps handed back already carry
                    // them.
                    apps.setFeaturedAndOtherApps(allApps);
                    
                }
                
                Logger.debug(TAG, "Done reading cached applications.");
                
                // Reached only when no exception was caught. Either way, endTransaction in the
                // finally block closes the transaction.
                _database.setTransactionSuccessful();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            finally
            {
                _database.endTransaction();
            }
        }
        
        return null;
    }
}

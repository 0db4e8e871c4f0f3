/*
 * Replaces the cached apps collection in the database with the one passed to execute, working on a
 * background thread. writeAppsCollection deletes the stored collections, the apps linked to a
 * collection and those apps' URL rows. It then inserts the new collection, each of its apps and
 * each app's URL. All of this happens in one transaction, so a failure rolls the database back to
 * the previous cache. Nothing is written when the database or session has been collected or the
 * argument is null, and the task produces no result or callback.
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
import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.DaoSession;
import ph.com.calmebex.oneapp.util.Logger;

/**
 * Task that writes the "applications" data to cache.
 * 
 */

public class WriteAppsCacheTask extends AsyncTask<AppsCollection, Void, Void>
{
    private static final String TAG = WriteAppsCacheTask.class.getSimpleName();
    
    private final WeakReference<SQLiteDatabase> database;
    private final WeakReference<DaoSession>      session;
    
    @Override
    protected Void doInBackground(AppsCollection... collections)
    {
        return writeAppsCollection(collections);
    }
    
    public WriteAppsCacheTask(final SQLiteDatabase database, final DaoSession session)
    {
        this.database = new WeakReference<SQLiteDatabase>(database);
        this.session = new WeakReference<DaoSession>(session);
    }
    
    private Void writeAppsCollection(final AppsCollection... collections)
    {
        // Callers must pass at least one collection; any beyond the first are ignored.
        final AppsCollection collection = collections[0];
        final SQLiteDatabase _database = database.get();
        final DaoSession     _session  = session.get();
        
        if (_database != null && _session != null && collection != null)
        {
            _database.beginTransaction();
            
            try
            {
                // delete existing ones first
                Logger.debug(TAG, "Deleting application collection data from database.");
                
                // Deleting first keeps at most one collection stored, which ReadAppsCacheTask
                // relies on by taking the first row.
                _session.getAppsCollectionDao().deleteAll();
                
                // Filtering on a non-null apps collection id removes only rows linked to a
                // collection and leaves rows without that key untouched.
                List<App> apps = _session.queryBuilder(App.class).where(AppDao.Properties.AppsCollectionId.isNotNull()).list();
                _session.getAppDao().deleteInTx(apps);
                
                List<AppUrl> appUrls = _session.queryBuilder(AppUrl.class).where(
                        AppUrlDao.Properties.AppsCollectionId.isNotNull()).list();
                _session.getAppUrlDao().deleteInTx(appUrls);
                
                Logger.debug(TAG, "Done deleting application collection data from database.");
                Logger.debug(TAG, "Writing application collection data to database.");
                
                // Stamps the collection with the time of writing.
                collection.setDate(new Date());
                
                // The insert assigns the collection its id, which the relationship keys below
                // copy.
                _session.insert(collection);
                
                for (App app : collection.getAllApps())
                {
                    app.setAppsCollectionId(collection.getId()); // set relationship key

                    // The app is inserted before its URL, so app.getId() is set when the URL is
                    // linked to it.
                    _session.insert(app);
                    
                    // Each app must carry a URL object. The URL gets both the app id and the
                    // collection id, so the delete filter above finds it next time.
                    AppUrl appUrl = app.getAppUrl();
                    appUrl.setAppId(app.getId()); // set relationship keys
                    appUrl.setAppsCollectionId(collection.getId());
                    
                    _session.insert(appUrl);
                }
                
                Logger.debug(TAG, "Done writing application collection data to database.");
                
                // Reached only when every delete and insert succeeded. Otherwise endTransaction
                // rolls everything back, and the previous cache remains.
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

/*
 * Singleton gateway to the local SQLite store, used through a DAO session. Save methods drop a
 * null model with a debug log and otherwise start a write task. Load methods start a read task
 * that is given the caller's DataSaver. All tasks run on AsyncTask's shared thread pool, so each
 * call returns at once and results arrive later through the saver. Several tasks can run at the
 * same time against one database handle and session, so a load started just after a save is not
 * guaranteed to run after it.
 */
package ph.com.calmebex.oneapp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.DaoMaster;
import ph.com.calmebex.oneapp.model.DaoSession;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.PackagesCollection;
import ph.com.calmebex.oneapp.cache2.ReadAppsCacheTask;
import ph.com.calmebex.oneapp.cache2.ReadHomeScreenCacheTask;
import ph.com.calmebex.oneapp.cache2.ReadPackagesCacheTask;
import ph.com.calmebex.oneapp.cache2.WriteAppsCacheTask;
import ph.com.calmebex.oneapp.cache2.WriteHomeScreenCacheTask;
import ph.com.calmebex.oneapp.cache2.WritePackagesCacheTask;
import ph.com.calmebex.oneapp.callback.DataSaver;
import ph.com.calmebex.oneapp.util.Logger;

public class AppDatabase {

    /**
     * Created on the first getInstance call and kept for the life of the process; later calls
     * ignore their context argument.
     */
    private static AppDatabase instance;
    private static final String TAG = AppDatabase.class.getSimpleName();

    private SQLiteDatabase database;
    private DaoSession session;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }

        return instance;
    }

    private AppDatabase(Context context) {
        // Opens or creates the file named OneApp.db; the writable handle and session are shared by
        // every task this class starts.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "OneApp.db", null);
        database = helper.getWritableDatabase();
        session = new DaoMaster(database).newSession();
    }

    public void saveApps(AppsCollection apps) {
        if (apps != null) {
            new WriteAppsCacheTask(database, session).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    apps);
        } else {
            Logger.debug(TAG, "Cannot write null application to database");
        }
    }

    public void saveHomeScreen(HomeScreen homeScreen) {
        if (homeScreen != null) {
            new WriteHomeScreenCacheTask(database, session).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    homeScreen);
        } else {
            Logger.debug(TAG, "Cannot write null homescreen to database");
        }
    }

    public void savePackages(PackagesCollection packages) {
        if (packages != null) {
            new WritePackagesCacheTask(database, session).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    packages);
        } else {
            Logger.debug(TAG, "Cannot write null packages to database");
        }
    }

    public void loadPackages(DataSaver saver) {
        // Started with no execute arguments; the read task gets the database, session and saver
        // through its constructor.
        new ReadPackagesCacheTask(database, session, saver).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadApps(DataSaver saver) {
        new ReadAppsCacheTask(database, session, saver).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadHomeScreen(DataSaver saver) {
        new ReadHomeScreenCacheTask(database, session, saver).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

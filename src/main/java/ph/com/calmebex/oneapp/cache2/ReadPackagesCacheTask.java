/*
 * Loads the cached packages collection from the database in the background and passes it to a
 * DataSaver on the UI thread. readCachedPackages takes the first PackagesCollection row and
 * attaches a spiel and an allocation to each of its promos. Each lookup matches by promo id among
 * rows that carry a packages collection id. The filled collection is held in a field, which
 * onPostExecute hands to the saver when both are present. The database, session and saver are held
 * weakly, so a cleared reference skips either the reading or the delivery.
 */
package ph.com.calmebex.oneapp.cache2;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

import ph.com.calmebex.oneapp.callback.DataSaver;
import ph.com.calmebex.oneapp.model.DaoSession;
import ph.com.calmebex.oneapp.model.PackagesCollection;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.model.PromoAllocation;
import ph.com.calmebex.oneapp.model.PromoAllocationDao;
import ph.com.calmebex.oneapp.model.PromoSpiel;
import ph.com.calmebex.oneapp.model.PromoSpielDao;
import ph.com.calmebex.oneapp.util.Logger;

/**
 * Task that reads the "packages collection" from cache.
 *
 */

public class ReadPackagesCacheTask extends AsyncTask<Void, Void, Void>
{
    private static final String TAG = ReadPackagesCacheTask.class.getSimpleName();

    /**
     * Null unless a collection row was found, in which case onPostExecute delivers nothing.
     */
    private PackagesCollection packagesCollection;

    /**
     * Weak references let these objects be collected while the task waits to run.
     */
    private final WeakReference<SQLiteDatabase> database;
    private final WeakReference<DaoSession>      session;
    private final WeakReference<DataSaver>         listener;

    @Override
    protected Void doInBackground(Void... params)
    {
        return readCachedPackages();
    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute(result);

        final DataSaver _listener = listener.get();

        // Delivery needs both a live saver and a found collection.
        if (_listener != null && packagesCollection != null)
        {
            _listener.savePackages(packagesCollection);
        }
    }

    public ReadPackagesCacheTask(final SQLiteDatabase database, final DaoSession session, DataSaver listener)
    {
        this.database = new WeakReference<SQLiteDatabase>(database);
        this.session = new WeakReference<DaoSession>(session);
        this.listener = new WeakReference<DataSaver>(listener);
    }

    private Void readCachedPackages()
    {
        final SQLiteDatabase _database = database.get();
        final DaoSession     _session  = session.get();

        if (_database != null && _session != null)
        {
            Logger.debug(TAG, "Reading cached packages.");

            // All lookups run in one transaction, so they read one consistent state.
            _database.beginTransaction();

            try
            {
                // WritePackagesCacheTask clears every collection before inserting one, so the
                // first row is the current cache.
                List<PackagesCollection> list = _session.queryBuilder(PackagesCollection.class).list();

                if (list != null && list.size() != 0)
                {
                    this.packagesCollection = list.get(0);

                    // Spiels and allocations are attached through the full list of packages.
                    final List<Promo> allPromos = packagesCollection.getAllPackages();

                    // query promo spiels
                    for (Promo promo : allPromos)
                    {
                        // The isNotNull condition restricts the match to spiel rows that carry a
                        // packages collection id, which WritePackagesCacheTask sets on every spiel
                        // it inserts. unique() yields null when no row matches.
                        PromoSpiel promoSpiel = _session.queryBuilder(PromoSpiel.class).where(
                                PromoSpielDao.Properties.PackagesCollectionId.isNotNull(),
                                PromoSpielDao.Properties.PromoId.eq(promo.getId())).build().unique();

                        // The same restriction applies to allocations: only rows linked to a
                        // packages collection and to this promo's id are considered.
                        PromoAllocation promoAllocation = _session.queryBuilder(PromoAllocation.class).where(
                                PromoAllocationDao.Properties.PackagesCollectionId.isNotNull(),
                                PromoAllocationDao.Properties.PromoId.eq(promo.getId())).build().unique();

                        promo.setPromoSpiel(promoSpiel);
                        promo.setPromoAllocation(promoAllocation);
                    }

                    List<Promo> featuredPromos = packagesCollection.getFeaturedPackages();
                    List<Promo> dataPromos = packagesCollection.getDataPackages();
                    List<Promo> callPromos = packagesCollection.getCallPackages();
                    List<Promo> textPromos = packagesCollection.getTextPackages();
                }

                Logger.debug(TAG, "Done reading cached packages.");

                // Reached only when no exception was caught during the reads.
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
                // Always closes the transaction, including after a caught exception.
                _database.endTransaction();
            }
        }

        return null;
    }
}

/*
 * Replaces the cached packages collection with the one passed to execute, in one transaction on a
 * background thread. writePackagesCollection deletes all stored collections and every promo, spiel
 * and allocation that carries a packages collection id. It then inserts the new collection and,
 * for each of its packages, the promo followed by its spiel and allocation. Parents go in before
 * children, so each child can copy the parent's newly assigned id. ReadPackagesCacheTask reads the
 * structure back by matching on those ids. Nothing is written if a weak reference was cleared or
 * the argument is null.
 */
package ph.com.calmebex.oneapp.cache2;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

import ph.com.calmebex.oneapp.model.DaoSession;
import ph.com.calmebex.oneapp.model.PackagesCollection;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.model.PromoAllocation;
import ph.com.calmebex.oneapp.model.PromoAllocationDao;
import ph.com.calmebex.oneapp.model.PromoDao;
import ph.com.calmebex.oneapp.model.PromoSpiel;
import ph.com.calmebex.oneapp.model.PromoSpielDao;
import ph.com.calmebex.oneapp.util.Logger;

/**
 * Task that writes the "packages" data to cache.
 *
 */

public class WritePackagesCacheTask extends AsyncTask<PackagesCollection, Void, Void>
{
    private static final String TAG = WritePackagesCacheTask.class.getSimpleName();

    private final WeakReference<SQLiteDatabase> database;
    private final WeakReference<DaoSession>      session;

    @Override
    protected Void doInBackground(PackagesCollection... collections)
    {
        return writePackagesCollection(collections);
    }

    public WritePackagesCacheTask(final SQLiteDatabase database, final DaoSession session)
    {
        this.database = new WeakReference<SQLiteDatabase>(database);
        this.session = new WeakReference<DaoSession>(session);
    }

    private Void writePackagesCollection(final PackagesCollection... collections)
    {
        // Only the first collection is written; callers must pass at least one.
        final PackagesCollection collection = collections[0];
        final SQLiteDatabase _database = database.get();
        final DaoSession     _session  = session.get();

        if (_database != null && _session != null && collection != null)
        {
            _database.beginTransaction();

            try
            {
                // delete existing ones first
                Logger.debug(TAG, "Deleting packages collection data from database.");

                // Emptying the collection table keeps at most one collection, the first row that
                // ReadPackagesCacheTask reads.
                _session.getPackagesCollectionDao().deleteAll();

                // Only promos, spiels and allocations with a non-null packages collection id are
                // removed, so rows without that key survive.
                List<Promo> promos = _session.queryBuilder(Promo.class).where(PromoDao.Properties.PackagesCollectionId.isNotNull()).build().list();
                _session.getPromoDao().deleteInTx(promos);

                List<PromoSpiel> promoSpiels = _session.queryBuilder(PromoSpiel.class).where(PromoSpielDao.Properties.PackagesCollectionId.isNotNull()).build().list();
                _session.getPromoSpielDao().deleteInTx(promoSpiels);

                List<PromoAllocation> promoAllocations = _session.queryBuilder(PromoAllocation.class).where(PromoAllocationDao.Properties.PackagesCollectionId.isNotNull()).build().list();
                _session.getPromoAllocationDao().deleteInTx(promoAllocations);

                Logger.debug(TAG, "Done deleting packages collection data from database.");
                Logger.debug(TAG, "Writing packages collection data to database.");

                // The insert assigns the collection id that the relationship keys below copy.
                _session.insert(collection);

                for (Promo promo : collection.getAllPackages())
                {
                    promo.setPackagesCollectionId(collection.getId()); // set relationship key

                    // Inserting the promo first gives it the id that its spiel and allocation
                    // store.
                    _session.insert(promo);

                    // Each package must carry a spiel and an allocation. Both also get the
                    // collection id, which ReadPackagesCacheTask requires to be non-null when
                    // matching.
                    PromoSpiel promoSpiel = promo.getPromoSpiels();
                    promoSpiel.setPromoId(promo.getId()); // set relationship keys
                    promoSpiel.setPackagesCollectionId(collection.getId());
                    _session.insert(promoSpiel);

                    PromoAllocation promoAllocation = promo.getPromoAllocation();
                    promoAllocation.setPromoId(promo.getId()); // set relationship keys
                    promoAllocation.setPackagesCollectionId(collection.getId());
                    _session.insert(promoAllocation);
                }

                Logger.debug(TAG, "Done writing packages collection data to database.");

                // Reached only when all deletes and inserts succeeded. Otherwise endTransaction
                // rolls back, and the earlier cache stays intact.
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

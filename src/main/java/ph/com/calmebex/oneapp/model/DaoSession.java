/*
 * Holds one DAO per entity for a single unit of work. Each DAO gets its own copy of the master's
 * DaoConfig with a fresh identity scope, so sessions never share cached entities. The constructor
 * first clones every config, then creates the DAOs, passing this session so DAOs and attached
 * entities can reach sibling DAOs. Finally it registers each DAO by entity class, which is how the
 * inherited generic methods find the right DAO.
 */
package ph.com.calmebex.oneapp.model;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of the schema: one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the master configs. Each one carries this session's identity
     * scope.
     */
    private final DaoConfig appDaoConfig;
    private final DaoConfig appUrlDaoConfig;
    private final DaoConfig appsCollectionDaoConfig;
    private final DaoConfig balanceStatusDaoConfig;
    private final DaoConfig homeScreenDaoConfig;
    private final DaoConfig loadStatusDaoConfig;
    private final DaoConfig packagesCollectionDaoConfig;
    private final DaoConfig promoDaoConfig;
    private final DaoConfig promoAllocationDaoConfig;
    private final DaoConfig promoSpielDaoConfig;
    private final DaoConfig walletDaoConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters for the life of the
     * session.
     */
    private final AppDao appDao;
    private final AppUrlDao appUrlDao;
    private final AppsCollectionDao appsCollectionDao;
    private final BalanceStatusDao balanceStatusDao;
    private final HomeScreenDao homeScreenDao;
    private final LoadStatusDao loadStatusDao;
    private final PackagesCollectionDao packagesCollectionDao;
    private final PromoDao promoDao;
    private final PromoAllocationDao promoAllocationDao;
    private final PromoSpielDao promoSpielDao;
    private final WalletDao walletDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the master's config untouched, so a second session gets a separate cache.
        // A DAO class missing from the map would make get return null and throw here.
        appDaoConfig = daoConfigMap.get(AppDao.class).clone();
        // type chooses the cache. With Session scope, repeated loads by key return one shared
        // object.
        appDaoConfig.initIdentityScope(type);

        appUrlDaoConfig = daoConfigMap.get(AppUrlDao.class).clone();
        appUrlDaoConfig.initIdentityScope(type);

        appsCollectionDaoConfig = daoConfigMap.get(AppsCollectionDao.class).clone();
        appsCollectionDaoConfig.initIdentityScope(type);

        balanceStatusDaoConfig = daoConfigMap.get(BalanceStatusDao.class).clone();
        balanceStatusDaoConfig.initIdentityScope(type);

        homeScreenDaoConfig = daoConfigMap.get(HomeScreenDao.class).clone();
        homeScreenDaoConfig.initIdentityScope(type);

        loadStatusDaoConfig = daoConfigMap.get(LoadStatusDao.class).clone();
        loadStatusDaoConfig.initIdentityScope(type);

        packagesCollectionDaoConfig = daoConfigMap.get(PackagesCollectionDao.class).clone();
        packagesCollectionDaoConfig.initIdentityScope(type);

        promoDaoConfig = daoConfigMap.get(PromoDao.class).clone();
        promoDaoConfig.initIdentityScope(type);

        promoAllocationDaoConfig = daoConfigMap.get(PromoAllocationDao.class).clone();
        promoAllocationDaoConfig.initIdentityScope(type);

        promoSpielDaoConfig = daoConfigMap.get(PromoSpielDao.class).clone();
        promoSpielDaoConfig.initIdentityScope(type);

        walletDaoConfig = daoConfigMap.get(WalletDao.class).clone();
        walletDaoConfig.initIdentityScope(type);

        // The DAOs are created only after all configs are ready. Passing this lets relation
        // queries, such as HomeScreen.getAppList, reach the App DAO.
        appDao = new AppDao(appDaoConfig, this);
        appUrlDao = new AppUrlDao(appUrlDaoConfig, this);
        appsCollectionDao = new AppsCollectionDao(appsCollectionDaoConfig, this);
        balanceStatusDao = new BalanceStatusDao(balanceStatusDaoConfig, this);
        homeScreenDao = new HomeScreenDao(homeScreenDaoConfig, this);
        loadStatusDao = new LoadStatusDao(loadStatusDaoConfig, this);
        packagesCollectionDao = new PackagesCollectionDao(packagesCollectionDaoConfig, this);
        promoDao = new PromoDao(promoDaoConfig, this);
        promoAllocationDao = new PromoAllocationDao(promoAllocationDaoConfig, this);
        promoSpielDao = new PromoSpielDao(promoSpielDaoConfig, this);
        walletDao = new WalletDao(walletDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls such as insert(entity)
        // dispatch by the entity's class.
        registerDao(App.class, appDao);
        registerDao(AppUrl.class, appUrlDao);
        registerDao(AppsCollection.class, appsCollectionDao);
        registerDao(BalanceStatus.class, balanceStatusDao);
        registerDao(HomeScreen.class, homeScreenDao);
        registerDao(LoadStatus.class, loadStatusDao);
        registerDao(PackagesCollection.class, packagesCollectionDao);
        registerDao(Promo.class, promoDao);
        registerDao(PromoAllocation.class, promoAllocationDao);
        registerDao(PromoSpiel.class, promoSpielDao);
        registerDao(Wallet.class, walletDao);
    }
    
    /**
     * Returns the same AppDao instance on every call, sharing this session's identity scope.
     */
    public AppDao getAppDao() {
        return appDao;
    }

    public AppUrlDao getAppUrlDao() {
        return appUrlDao;
    }

    public AppsCollectionDao getAppsCollectionDao() {
        return appsCollectionDao;
    }

    public BalanceStatusDao getBalanceStatusDao() {
        return balanceStatusDao;
    }

    public HomeScreenDao getHomeScreenDao() {
        return homeScreenDao;
    }

    public LoadStatusDao getLoadStatusDao() {
        return loadStatusDao;
    }

    public PackagesCollectionDao getPackagesCollectionDao() {
        return packagesCollectionDao;
    }

    public PromoDao getPromoDao() {
        return promoDao;
    }

    public PromoAllocationDao getPromoAllocationDao() {
        return promoAllocationDao;
    }

    public PromoSpielDao getPromoSpielDao() {
        return promoSpielDao;
    }

    public WalletDao getWalletDao() {
        return walletDao;
    }

}

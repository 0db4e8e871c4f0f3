/*
 * Checks that AppController's save and load methods keep the home screen, the apps and the
 * packages across an app restart. The fetch helpers send real requests through the app's Volley
 * queue and return the delivered model; the test saves that model through the controller, then
 * calls restartApp. The read helpers poll a load method, with a new Saver each round, until one
 * Saver holds a value that passes the test's predicate. Small helpers flatten apps, promos and
 * wallets into joined strings, so a single assertEquals checks order and content.
 */
package ph.com.calmebex.oneapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ph.com.calmebex.oneapp.TestSupport;
import ph.com.calmebex.oneapp.callback.DataSaver;
import ph.com.calmebex.oneapp.controller.AppController;
import ph.com.calmebex.oneapp.controller.OneAppApplication;
import ph.com.calmebex.oneapp.model.App;
import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.model.PackagesCollection;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.request.AppsRequest;
import ph.com.calmebex.oneapp.request.HomeScreenRequest;
import ph.com.calmebex.oneapp.request.OneAppRequest;
import ph.com.calmebex.oneapp.request.PackagesRequest;
import ph.com.calmebex.oneapp.util.ApiConfig;

/**
 * The offline cache through AppController as the screens call it, with models from the API
 * stand-in. Each test saves, then restarts the app so that the reads come from the database file
 * and not from the session that wrote it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest extends TestSupport {

    /**
     * Expected flattened forms: apps are "name androidUrl" and promos are "id types avail-spiel",
     * each list joined with ", ".
     */
    private static final String FEATURED_APPS = "Chat Messenger market://details?id=com.example.chat, "
            + "Photo Share market://details?id=com.example.photos";
    private static final String OTHER_APPS = "News Today market://details?id=com.example.news, "
            + "Music Stream market://details?id=com.example.music";
    private static final String ALL_APPS = FEATURED_APPS + ", " + OTHER_APPS;
    private static final String ALL_PROMOS = "P10 data Get 450MB for 3 days at P50?, "
            + "P20 data Get 450MB for 7 days at P90?, P30 text Get unlimited texts for 1 day at P20?, "
            + "P40 call Get 60 call minutes for 2 days at P30?, P50 call,text,data Get the 7-day combo at P99?";

    /** The controller that wrote, kept so its weakly held database outlives the restart. */
    private AppController writer;

    @Test
    public void homeScreenComesBackWithAppsPromosAndBalance() {
        startServer();
        HomeScreen screen = fetchHomeScreen();
        // The min is set on the fetched screen before saving, and the read copy is expected to
        // carry it back.
        screen.setMin(server.getMin());
        OneAppApplication.getController().saveHomeScreen(screen);

        restartApp();
        // A predicate that is always true accepts the first non-null home screen a load delivers.
        HomeScreen cached = readHomeScreen(home -> true);

        assertEquals("09171234567 false true true", cached.getMin() + " " + cached.getSos() + " "
                + cached.getPasa() + " " + cached.getPrefixDial());
        assertEquals(ALL_APPS, apps(cached.getAppList()));
        assertEquals(ALL_PROMOS, promos(cached.getPromoList()));
        assertEquals("P100.00", cached.getBalanceStatus().getLoadStatus().getAmount());
        // Only the presence of the expiration is checked, not its value.
        assertNotNull(cached.getBalanceStatus().getLoadStatus().getExpiration());
        assertEquals("Surf 50 SURF50 450MB 02:05:30 na", wallets(cached.getBalanceStatus().getWalletList()));
    }

    @Test
    public void homeScreenWithoutBalanceRowComesBackWithItsApps() {
        startServer();
        OneAppApplication.getController().saveHomeScreen(fetchHomeScreen());
        // Reading once proves that the save has reached the database before rows are deleted from
        // the file directly.
        readHomeScreen(home -> true);
        SQLiteDatabase file = RuntimeEnvironment.getApplication().openOrCreateDatabase("OneApp.db", 0, null);
        // Removing every balance row checks that a home screen still loads its apps with a null
        // balance.
        file.execSQL("DELETE FROM BALANCE_STATUS");
        file.close();

        restartApp();
        HomeScreen cached = readHomeScreen(home -> true);
        assertEquals(ALL_APPS, apps(cached.getAppList()));
        assertNull(cached.getBalanceStatus());
    }

    @Test
    public void appsCollectionComesBackWithItsUrls() {
        startServer();
        OneAppApplication.getController().saveApps(fetchApps());

        restartApp();
        AppsCollection cached = readApps(apps -> true);

        // Featured and other apps are stored apart and come back in their own lists.
        assertEquals(FEATURED_APPS, apps(cached.getFeaturedApps()));
        assertEquals(OTHER_APPS, apps(cached.getOtherApps()));
    }

    @Test
    public void packagesCollectionComesBackWithSpielsAndTypes() {
        startServer();
        OneAppApplication.getController().savePackages(fetchPackages(null));

        restartApp();
        PackagesCollection cached = readPackages(packages -> true);

        assertEquals(5, cached.getAllPackages().size());
        // Only P10 and P50 are featured.
        assertEquals("P10 data Get 450MB for 3 days at P50?, P50 call,text,data Get the 7-day combo at P99?",
                promos(cached.getFeaturedPackages()));
        // The tab lists come from each promo's types, so P50, with call, text and data, appears in
        // all three.
        assertEquals("P40, P50", ids(cached.getCallPackages()));
        assertEquals("P30, P50", ids(cached.getTextPackages()));
        assertEquals("P10, P20, P50", ids(cached.getDataPackages()));
    }

    /**
     * A second home screen replaces the first and leaves the collections' apps and promos; then
     * second collections replace the first ones and leave the home screen's.
     */
    @Test
    public void secondSaveReplacesTheFirstAndLeavesTheOtherCachesAlone() {
        startServer();
        AppController controller = OneAppApplication.getController();
        // All three caches are saved, then each is read once, so every save is in the database
        // before anything changes.
        controller.saveHomeScreen(fetchHomeScreen());
        controller.saveApps(fetchApps());
        controller.savePackages(fetchPackages(null));
        readHomeScreen(home -> true);
        readApps(apps -> true);
        readPackages(packages -> true);
        server.setLoad(new BigDecimal("80.00"), Instant.now().plus(Duration.ofDays(10)));
        server.putWallet("Call 30", "CALL30", "60 mins", Duration.ofDays(1), "*2222");
        controller.saveHomeScreen(fetchHomeScreen());
        // Waiting for P80.00 confirms that the second home screen has replaced the first before
        // the restart.
        readHomeScreen(home -> home.getBalanceStatus().getLoadStatus().getAmount().equals("P80.00"));

        restartApp();
        // The new home screen has left the saved apps and promos untouched.
        assertEquals(ALL_APPS, apps(readApps(apps -> true).getAllApps()));
        assertEquals(ALL_PROMOS, promos(readPackages(packages -> true).getAllPackages()));
        assertEquals("Surf 50 SURF50 450MB 02:05:30 na, Call 30 CALL30 60 mins 01:00:00 *2222",
                wallets(readHomeScreen(home -> true).getBalanceStatus().getWalletList()));

        startServer();
        // The controller is fetched again, because the restart created a new one; the old
        // reference points at the previous application's controller.
        controller = OneAppApplication.getController();
        // Only the featured apps are kept, and other apps is an empty list, so the saved
        // collection shrinks to two.
        controller.saveApps(new AppsCollection(fetchApps().getFeaturedApps(), new ArrayList<App>()));
        controller.savePackages(fetchPackages("SURF50"));
        // These polls wait until the smaller collections are the ones being read back.
        readApps(apps -> apps.getAllApps().size() == 2);
        readPackages(packages -> packages.getAllPackages().size() == 2);

        restartApp();
        HomeScreen home = readHomeScreen(cached -> true);
        assertEquals("P80.00", home.getBalanceStatus().getLoadStatus().getAmount());
        // Replacing the collections leaves the home screen's own app and promo lists whole.
        assertEquals(ALL_APPS, apps(home.getAppList()));
        assertEquals(ALL_PROMOS, promos(home.getPromoList()));
        assertEquals(FEATURED_APPS, apps(readApps(apps -> true).getAllApps()));
        assertEquals("P10 data Get 450MB for 3 days at P50?, P20 data Get 450MB for 7 days at P90?",
                promos(readPackages(packages -> true).getAllPackages()));
    }

    private static HomeScreen fetchHomeScreen() {
        return fetch(callback -> new HomeScreenRequest(ApiConfig.baseUrl, callback, server.getMin()));
    }

    /** Runs a request through the app's Volley queue and returns what it delivered. */
    private static <T> T fetch(Function<ResultCallback<T>, OneAppRequest<T>> request) {
        // The list collects the result, because the callback cannot assign a local variable.
        List<T> results = new ArrayList<T>();
        OneAppApplication.getController().getVolley().addToRequestQueue(request.apply(new ResultCallback<T>() {
            public void onSuccess(T result) {
                results.add(result);
            }

            public void onError(OneAppError error) {
                // Any error response throws from the callback instead of delivering a result.
                throw new AssertionError(error.toString());
            }
        }));
        waitFor(() -> !results.isEmpty());
        // Only the first delivered result is returned.
        return results.get(0);
    }

    /** The apps as ActivityApplications saves them. */
    private static AppsCollection fetchApps() {
        AppsCollection apps = fetch(callback -> new AppsRequest(ApiConfig.baseUrl, callback, server.getMin()));
        return new AppsCollection(apps.getFeaturedApps(), apps.getOtherApps());
    }

    private static PackagesCollection fetchPackages(String wallet) {
        // A null wallet fetches every package, and a wallet name fetches only that wallet's
        // promos; the two trailing arguments are passed as null.
        return fetch(callback -> new PackagesRequest(ApiConfig.baseUrl, callback, server.getMin(), wallet, null, null));
    }

    private static HomeScreen readHomeScreen(Predicate<HomeScreen> wanted) {
        return read(AppController::loadHomeScreen, saver -> saver.homeScreen, wanted);
    }

    private static AppsCollection readApps(Predicate<AppsCollection> wanted) {
        return read(AppController::loadApps, saver -> saver.apps, wanted);
    }

    private static PackagesCollection readPackages(Predicate<PackagesCollection> wanted) {
        return read(AppController::loadPackages, saver -> saver.packages, wanted);
    }

    /**
     * Asks the controller to read until a read hands the saver what the test waits for; a read
     * that finds nothing calls no saver, so a new read starts every round.
     */
    private static <T> T read(BiConsumer<AppController, DataSaver> read, Function<Saver, T> result, Predicate<T> wanted) {
        List<Saver> savers = new ArrayList<Saver>();
        // A Saver counts only once the field the caller picks is non-null and passes the
        // predicate.
        Predicate<Saver> done = saver -> result.apply(saver) != null && wanted.test(result.apply(saver));
        waitFor(() -> {
            Saver saver = new Saver();
            savers.add(saver);
            // Savers from earlier rounds stay in the list, because a load that was started earlier
            // may fill its Saver late.
            read.accept(OneAppApplication.getController(), saver);
            return savers.stream().anyMatch(done);
        });
        return result.apply(savers.stream().filter(done).findFirst().get());
    }

    /** A new application over the same database file, as when the app is started again. */
    private void restartApp() {
        writer = OneAppApplication.getController();
        try {
            // resetApp may throw checked exceptions, so they are rethrown as an AssertionError to
            // fail the test.
            resetApp();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ((OneAppApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    private static String apps(List<App> apps) {
        List<String> texts = new ArrayList<String>();
        for (App app : apps) {
            // Only the Android URL of each app is compared.
            texts.add(app.getName() + " " + app.getAppUrl().getAndroid());
        }
        return String.join(", ", texts);
    }

    private static String promos(List<Promo> promos) {
        List<String> texts = new ArrayList<String>();
        for (Promo promo : promos) {
            // Every cached promo must keep its allocation, even though it is not part of the
            // compared string.
            assertNotNull(promo.getPromoAllocation());
            texts.add(promo.getPromoId() + " " + promo.getTypes() + " " + promo.getPromoSpiels().getAvail());
        }
        return String.join(", ", texts);
    }

    private static String ids(List<Promo> promos) {
        List<String> ids = new ArrayList<String>();
        for (Promo promo : promos) {
            ids.add(promo.getPromoId());
        }
        return String.join(", ", ids);
    }

    private static String wallets(List<Wallet> wallets) {
        List<String> texts = new ArrayList<String>();
        for (Wallet wallet : wallets) {
            // Each wallet is flattened as display name, wallet name, balance, time remaining and
            // prefix.
            texts.add(wallet.getDisplayName() + " " + wallet.getWalletName() + " " + wallet.getBalance() + " "
                    + wallet.getTimeRemaining() + " " + wallet.getPrefix());
        }
        return String.join(", ", texts);
    }

    /** The screens' side of the cache reads. */
    private static class Saver implements DataSaver {
        /**
         * Each field keeps the last value that a load handed it.
         */
        HomeScreen homeScreen;
        AppsCollection apps;
        PackagesCollection packages;

        public void saveHomeScreen(HomeScreen homeScreen) {
            this.homeScreen = homeScreen;
        }

        public void saveApps(AppsCollection apps) {
            this.apps = apps;
        }

        public void savePackages(PackagesCollection packages) {
            this.packages = packages;
        }
    }
}

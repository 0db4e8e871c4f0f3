/*
 * Drives ActivityMain and its FragmentMain through the ApiServer. It covers first load and
 * caching, pull-to-refresh, offline fallback, the menu drawer, the unlicall dialer and buying a
 * suggested promo. The public static helpers launch, main, text, dialog, assertOpensPackages and
 * cachedHomeScreen are shared with other activity tests. Most steps click a view, then call
 * waitFor or idle the main looper so that posted work and network answers land before the asserts.
 * Each test calls startServer first, and resetApp in TestSupport clears app state between tests.
 */
package ph.com.calmebex.oneapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ph.com.calmebex.oneapp.R.id.*;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.TestSupport;
import ph.com.calmebex.oneapp.callback.DataSaver;
import ph.com.calmebex.oneapp.controller.OneAppApplication;
import ph.com.calmebex.oneapp.fragment.FragmentMain;
import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.PackagesCollection;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest extends TestSupport {

    /**
     * Short names for the view ids used in the asserts below: the pull-to-refresh scroll view, the
     * action bar title, the app and promo grids with their item name views, and the balance
     * amount.
     */
    private static final int REFRESH = oneapp_fragment_main_pull_to_refresh_scroll_view;
    private static final int TITLE = oneapp_activity_main_actionbar_text_view_title;
    private static final int APPS = oneapp_activity_main_applications_grid_view;
    private static final int APP_NAME = oneapp_activity_applications_grid_item_application_textview_name;
    private static final int PROMOS = oneapp_activity_main_packages_grid_view;
    private static final int PROMO_NAME = oneapp_activity_packages_grid_item_package_text_view_package_name;
    private static final int AMOUNT = oneapp_fragment_balance_linear_layout_current_balance_text_view_primary;

    /** Launches ActivityMain as the app does and waits for its first home screen. */
    public static ActivityMain launch() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Returns only after FragmentMain holds a home screen, so callers can read the grids and
        // the balance at once.
        waitFor(() -> main(activity).getHomeScreen() != null);
        return activity;
    }

    public static FragmentMain main(ActivityMain activity) {
        return (FragmentMain) activity.getSupportFragmentManager()
                .findFragmentById(oneapp_activity_main_frame_layout_content);
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the view found is not a TextView, and NullPointerException
        // if no view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static View dialog(ActivityMain activity, String tag) {
        // The tag shows up only after the looper has run the fragment transaction; the decor view
        // is returned so callers can look up the dialog's own views.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getDialog().getWindow().getDecorView();
    }

    /** ActivityPackages was started for result (code 4) for the line's MIN and the given wallet. */
    public static void assertOpensPackages(Activity activity, String wallet) {
        // Consumes the next intent started for result, so each call checks a later start than the
        // one before.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, started.requestCode);
        assertEquals(ActivityPackages.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(server.getMin(), started.intent.getStringExtra("min"));
        assertEquals(wallet, started.intent.getStringExtra("wallet"));
    }

    /** The home screen the cache holds, read back through the controller. */
    public static HomeScreen cachedHomeScreen() {
        // The saver can be called on another thread, so the home screen is held where the waiting
        // thread can see it.
        AtomicReference<HomeScreen> cached = new AtomicReference<HomeScreen>();
        DataSaver saver = new DataSaver() {
            public void saveHomeScreen(HomeScreen homeScreen) { cached.set(homeScreen); }
            public void saveApps(AppsCollection apps) { }
            public void savePackages(PackagesCollection packages) { }
        };
        // The write runs on a pool thread; read again until it has landed.
        waitFor(() -> {
            // Loads again each round; until a home screen has been saved, cached stays null and
            // the loop asks once more.
            OneAppApplication.getController().loadHomeScreen(saver);
            return cached.get() != null;
        });
        return cached.get();
    }

    @Test
    public void startLoadsHomeScreenCachesItAndSchedulesAlarms() {
        startServer();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The first load waits 300 ms; setup() moves the clock less than that.
        assertFalse(((PullToRefreshScrollView) activity.findViewById(REFRESH)).isRefreshing());
        waitFor(() -> main(activity).getHomeScreen() != null);

        // The title shows the line's MIN, written with the country code and grouped digits.
        assertEquals("+63 917 123 4567", text(activity.getSupportActionBar().getCustomView(), TITLE));
        GridView apps = (GridView) activity.findViewById(APPS);
        assertEquals("Music Stream", text(apps.getChildAt(3), APP_NAME));
        // No launcher is registered for the music app at position 3, so the click opens its store
        // page.
        apps.performItemClick(apps.getChildAt(3), 3, 0);
        assertEquals("market://details?id=com.example.music", shadowOf(activity).getNextStartedActivity().getDataString());
        GridView promos = (GridView) activity.findViewById(PROMOS);
        assertEquals(2, promos.getChildCount());
        assertEquals("Surf 50 Week", text(promos.getChildAt(1), PROMO_NAME));
        // The balance card shows the server's starting load as P100.00.
        assertEquals("P100.00", text(activity, AMOUNT));

        HomeScreen cached = cachedHomeScreen();
        assertEquals(server.getMin(), cached.getMin());
        // The cached copy keeps the same MIN, amount and first wallet, which a later offline start
        // shows.
        assertEquals("P100.00", cached.getBalanceStatus().getLoadStatus().getAmount());
        assertEquals("SURF50", cached.getBalanceStatus().getWalletList().get(0).getWalletName());

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The wait allows the two alarms to be scheduled after the home screen has already
        // appeared.
        waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 2);
    }

    @Test
    public void pullDownReloads() {
        startServer();
        ActivityMain activity = launch();
        // Changing the load after launch shows whether the pull really fetched again: 42.50
        // appears as P42.50.
        server.setLoad(new BigDecimal("42.50"), Instant.now().plus(Duration.ofDays(5)));
        PullToRefreshScrollView pull = (PullToRefreshScrollView) activity.findViewById(REFRESH);
        // The grids take focus at start and scroll the view down; the user scrolls back to the top.
        pull.getRefreshableView().scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        // A down at y 10, a move to y 300 and an up there make a 290-pixel drag from the top,
        // which the scroll view takes as a pull to refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        waitFor(() -> "P42.50".equals(text(activity, AMOUNT)));
    }

    @Test
    public void offlineShowsCachedHomeScreenWithNoConnection() throws Exception {
        startServer();
        launch();
        // Waits for the home screen to reach the cache before the server stops, so the offline
        // launch has data to show.
        cachedHomeScreen();
        stopServer();

        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        View banner = activity.findViewById(oneapp_fragment_balance_linear_layout_no_connection);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // Offline, the title falls back to the app name, the amount to P0, and the pasaload and
        // unlicall buttons are disabled, while both grids come from the cache.
        assertEquals("OneApp", text(activity.getSupportActionBar().getCustomView(), TITLE));
        assertEquals("P0", text(activity, AMOUNT));
        assertFalse(activity.findViewById(oneapp_fragment_balance_button_pasaload).isEnabled());
        assertFalse(activity.findViewById(oneapp_fragment_balance_button_unlicall).isEnabled());
        assertEquals("Chat Messenger", text(((GridView) activity.findViewById(APPS)).getChildAt(0), APP_NAME));
        assertEquals("Surf 50", text(((GridView) activity.findViewById(PROMOS)).getChildAt(0), PROMO_NAME));

        // A server that answers with an error status and a plain-text body is offline too.
        URI url = URI.create(activity.getString(R.string.url));
        // Binds a bare HTTP server to the host and port the app calls, which are free again after
        // stopServer.
        HttpServer bare = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        bare.createContext("/", exchange -> {
            byte[] body = "Service Unavailable".getBytes(StandardCharsets.UTF_8);
            // A 503 status with a body that is not JSON must still bring up the no-connection
            // banner.
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bare.start();
        try {
            ActivityMain unavailable = Robolectric.buildActivity(ActivityMain.class).setup().get();
            View unavailableBanner = unavailable.findViewById(oneapp_fragment_balance_linear_layout_no_connection);
            waitFor(() -> unavailableBanner.getVisibility() == View.VISIBLE);
        } finally {
            // Stopped in finally so the port is free for later tests even if the wait times out.
            bare.stop(0);
        }
    }

    @Test
    public void drawerOpensClosesAndStartsItsScreens() {
        startServer();
        ActivityMain activity = launch();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(oneapp_activity_main_drawer_layout);
        ListView list = (ListView) activity.findViewById(oneapp_activity_main_list_view_menu_drawer);
        View button = activity.getSupportActionBar().getCustomView()
                .findViewById(oneapp_activity_main_actionbar_layout_image_button_drawer);
        // The drawer slides as frames are drawn; nothing draws here unless asked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        button.performClick();
        waitFor(() -> {
            // Drawing a frame each round moves the drawer's slide along; the 1-by-1 bitmap's
            // pixels are never read.
            activity.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(list);
        });
        button.performClick();
        waitFor(() -> {
            activity.getWindow().getDecorView().draw(canvas);
            // Closed means both not open and no longer visible, so the wait lasts until the
            // slide-out ends.
            return !drawer.isDrawerOpen(list) && !drawer.isDrawerVisible(list);
        });

        // Item 0 opens ActivityApplications with the MIN, item 1 opens ActivityPackages for result
        // with no wallet, and items 2 and 3 show a toast.
        list.performItemClick(null, 0, 0);
        Intent apps = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityApplications.class.getName(), apps.getComponent().getClassName());
        assertEquals(server.getMin(), apps.getStringExtra("min"));
        list.performItemClick(null, 1, 1);
        assertOpensPackages(activity, null);
        list.performItemClick(null, 2, 2);
        assertEquals("TODO: FAQs", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 3, 3);
        assertEquals("TODO: Transaction History", ShadowToast.getTextOfLatestToast());

        activity.getSupportActionBar().getCustomView().findViewById(TITLE).performClick();
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, settings.requestCode);
        assertEquals(ActivitySettings.class.getName(), settings.intent.getComponent().getClassName());
    }

    /** Answers the contact picker's Uri with one phone number. */
    public static class Contacts extends ContentProvider {
        /**
         * Returns the same one-row cursor holding 09189876543 for any Uri and projection; the test
         * registers the class under the contacts authority.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[] {"09189876543"});
            return cursor;
        }
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void unlicallDialsHighestPrefixWithTypedOrPickedNumber() {
        // Adds a wallet with prefix *2222; the dial strings checked below begin with that prefix.
        startServer().putWallet("Call 30", "CALL30", "60 mins", Duration.ofDays(2), "*2222");
        ActivityMain activity = launch();
        View unlicall = activity.findViewById(oneapp_fragment_balance_button_unlicall);

        unlicall.performClick();
        dialog(activity, "choose_contact_input");
        // Item 0 of the choice dialog asks for a typed number; item 1 picks a contact.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Idles so the number-input dialog is showing before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(input).getView()).setText("09181234567");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial string is the prefix followed by the number: *2222 and 09181234567 give
        // *222209181234567.
        assertEquals("tel:*222209181234567", call.getDataString());

        unlicall.performClick();
        dialog(activity, "choose_contact_input");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Registered after the pick intent is checked and before the result is delivered, so the
        // activity's lookup of the picked Uri reaches this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Uri contact = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
        // The picked contact's number gets the same prefix: *2222 and 09189876543.
        assertEquals("tel:*222209189876543", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void buyingSuggestedPromoShowsSpielAndRefreshes() {
        // The load starts at 10.00, below the P50 price of Surf 50, so the first purchase fails
        // with the not-enough-load error.
        startServer().setLoad(new BigDecimal("10.00"), Instant.now().plus(Duration.ofDays(5)));
        ActivityMain activity = launch();
        GridView promos = (GridView) activity.findViewById(PROMOS);

        buyFirstPromo(activity, promos);
        View error = dialog(activity, "show_register_error");
        assertEquals("Sorry, you do not have enough load. You need P50.00 but have P10.00.",
                text(error, oneapp_dialog_common_packages_text_view_description));
        // Dismisses the error dialog through its button before trying again.
        error.findViewById(oneapp_dialog_common_packages_button_buy_now).performClick();

        // Raising the load to 100.00 lets the second purchase succeed; 100.00 less 50 leaves the
        // P50.00 checked below.
        server.setLoad(new BigDecimal("100.00"), Instant.now().plus(Duration.ofDays(5)));
        buyFirstPromo(activity, promos);
        View ok = dialog(activity, "show_register_ok");
        assertTrue(text(ok, oneapp_dialog_common_packages_text_view_description)
                .startsWith("You are now subscribed to Surf 50."));
        ok.findViewById(oneapp_dialog_common_packages_button_buy_now).performClick();
        // The balance card updates after the OK button; an expiry 5 days away reads as 05 days.
        waitFor(() -> "P50.00".equals(text(activity, AMOUNT)));
        assertEquals("05 days", text(activity, oneapp_fragment_balance_viewpager_item_layout_text_view_expires_day));
    }

    private static void buyFirstPromo(ActivityMain activity, GridView promos) {
        // Taps the first promo card, Surf 50, then goes through the details dialog and the confirm
        // dialog, each found by its fragment tag.
        promos.getChildAt(0).findViewById(oneapp_activity_packages_grid_item_package_relative_layout_parent).performClick();
        View details = dialog(activity, "show_package_details");
        assertEquals("Surf 50", text(details, oneapp_dialog_common_packages_text_view_title));
        details.findViewById(oneapp_dialog_common_packages_button_buy_now).performClick();
        View confirm = dialog(activity, "confirm_install");
        assertEquals("Get 450MB for 3 days at P50?", text(confirm, oneapp_dialog_common_yes_no_text_view_description));
        confirm.findViewById(oneapp_dialog_common_yes_no_button_positive).performClick();
    }
}

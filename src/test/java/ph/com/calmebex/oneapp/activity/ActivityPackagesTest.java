/*
 * Drives the packages screen under Robolectric against the server that startServer from
 * TestSupport provides. Every test starts that server before opening the screen, because the
 * screen fetches its packages as it opens. open() waits for the grid's adapter to be set, and
 * tabs() turns the selected tab and the grid's promos into one string, so a single assertEquals
 * checks both. dialog() waits for a dialog fragment to appear under its tag before handing back
 * its view. The offline test waits until CACHE has no running or queued task before it stops the
 * server, so the second screen has saved packages to read.
 */
package ph.com.calmebex.oneapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.TestSupport;
import ph.com.calmebex.oneapp.fragment.FragmentMain;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.model.Promo;

@RunWith(RobolectricTestRunner.class)
public class ActivityPackagesTest extends TestSupport {

    /**
     * GRID and the dialog ids below are shared by several tests; TEXT and OK belong to the common
     * packages dialog layout, which the details, success and error dialogs all reuse.
     */
    private static final int GRID = R.id.oneapp_activity_packages_grid_view_all;
    private static final int TEXT = R.id.oneapp_dialog_common_packages_text_view_description;
    private static final int OK = R.id.oneapp_dialog_common_packages_button_buy_now;
    private static final int YES = R.id.oneapp_dialog_common_yes_no_button_positive;
    /** Where the cache tasks run. */
    static final ThreadPoolExecutor CACHE = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;

    /** Starts the packages screen and waits until its grid has promos. */
    private static ActivityPackages open(Intent intent) {
        // setup() runs the activity through create, start and resume, but the promos arrive
        // asynchronously, so the grid's adapter may still be null when setup returns.
        ActivityPackages activity = Robolectric.buildActivity(ActivityPackages.class, intent).setup().get();
        waitFor(() -> ((AdapterView<?>) activity.findViewById(GRID)).getAdapter() != null);
        return activity;
    }

    private static Intent intent(String wallet) {
        // A null wallet gives the full screen with featured pages and tabs; a wallet name narrows
        // the promos and hides those parts, as filteredByWalletShowsOnlyItsPromos checks.
        return new Intent(RuntimeEnvironment.getApplication(), ActivityPackages.class)
                .putExtra("min", "09171234567").putExtra("wallet", wallet);
    }

    /** Display names of the promos an adapter shows. */
    private static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<String>();
        // Every item is cast to Promo, so an adapter holding any other type fails here with a
        // ClassCastException.
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Promo) adapter.getItem(i)).getDisplayName());
        }
        return names;
    }

    /** The selected tabs and the promos of the grid, e.g. "data [Surf 50]". */
    private static String tabs(Activity activity) {
        // Each selected tab adds its word and a space, in call, text, data order, and the
        // bracketed part comes from List.toString. For example, a selected data tab with three
        // promos gives "data [Surf 50, Surf 50 Week, Combo 99]".
        String selected = (activity.findViewById(R.id.oneapp_activity_packages_image_button_call_tab).isSelected() ? "call " : "")
                + (activity.findViewById(R.id.oneapp_activity_packages_image_button_text_tab).isSelected() ? "text " : "")
                + (activity.findViewById(R.id.oneapp_activity_packages_image_button_data_tab).isSelected() ? "data " : "");
        return selected + names(((AdapterView<?>) activity.findViewById(GRID)).getAdapter());
    }

    /** The view of the dialog shown under the tag, once it is there. */
    private static View dialog(ActivityPackages activity, String tag) {
        // Dialog fragments are added to the fragment manager asynchronously, so the lookup is
        // polled. The decor view is returned so that findViewById reaches the dialog's own layout.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().getWindow().getDecorView();
    }

    static String text(View view, int id) {
        // Throws a NullPointerException if the id is not in the view, and a ClassCastException if
        // the view is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFeaturedPromosAndTabs() {
        startServer();
        ActivityPackages activity = open(intent(null));
        // The data tab is the one selected when the screen opens.
        assertEquals("data [Surf 50, Surf 50 Week, Combo 99]", tabs(activity));
        activity.findViewById(R.id.oneapp_activity_packages_image_button_call_tab).performClick();
        // Combo 99 appears under every tab, because its types include call, text and data.
        assertEquals("call [Call 30, Combo 99]", tabs(activity));
        activity.findViewById(R.id.oneapp_activity_packages_image_button_text_tab).performClick();
        assertEquals("text [Unli Text 20, Combo 99]", tabs(activity));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.oneapp_activity_packages_viewpager_featured);
        List<String> pages = new ArrayList<String>();
        // The pager's child views are read rather than its adapter, so only pages that were
        // created as views are counted.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(text(pager.getChildAt(i), R.id.oneapp_activity_packages_linear_layout_package_text_view_package_name));
        }
        assertTrue(pages.containsAll(List.of("Surf 50", "Combo 99")) && pages.size() == 2);
        // The featured pager advances on its own between 9 and 10 seconds of main-looper time:
        // after 9 seconds it is still on page 0, and one more second moves it to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void filteredByWalletShowsOnlyItsPromos() {
        startServer();
        ActivityPackages activity = open(intent("SURF50"));
        // Only the promo part is checked, because with a wallet filter the tab row is hidden.
        assertTrue(tabs(activity).endsWith(" [Surf 50, Surf 50 Week]"));
        for (int id : new int[] {R.id.oneapp_activity_packages_viewpager_featured,
                R.id.oneapp_activity_packages_text_view_label_featured_package,
                R.id.oneapp_activity_packages_text_view_label_all_package,
                R.id.oneapp_activity_packages_linear_layout_tabs_parent}) {
            // With a wallet, the featured pager, both section labels and the tab row are all
            // hidden.
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void searchNarrowsAllPackagesByNameOrType() {
        startServer();
        ActivityPackages activity = open(intent(null));
        View bar = activity.getSupportActionBar().getCustomView();
        SearchView search = bar.findViewById(R.id.oneapp_common_activity_actionbar_search_view);
        View title = bar.findViewById(R.id.oneapp_common_activity_actionbar_custom_title);
        ListView results = (ListView) activity.findViewById(R.id.oneapp_activity_packages_list_view_search);
        // The SearchView's system search_button is clicked to expand it, which shows the results
        // list and hides the custom title.
        search.findViewById(Resources.getSystem().getIdentifier("search_button", "id", "android")).performClick();
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        // Before any query is typed, the results list shows all 5 packages.
        assertEquals(5, results.getAdapter().getCount());
        // "Text" is in one name and in the types of the combo.
        search.setQuery("Text", false);
        // Filtering is asynchronous, so the test polls until the list shrinks to the two matches.
        waitFor(() -> results.getAdapter().getCount() == 2);
        assertEquals(List.of("Unli Text 20", "Combo 99"), names(results.getAdapter()));
        View close = search.findViewById(Resources.getSystem().getIdentifier("search_close_btn", "id", "android"));
        close.performClick(); // clears the query
        close.performClick(); // closes the search
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void buyingFinishesWithOkAndMainRefreshes() {
        startServer();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        FragmentMain fragment = (FragmentMain) main.getSupportFragmentManager()
                .findFragmentById(R.id.oneapp_activity_main_frame_layout_content);
        // Waits for the home screen to load before using the drawer.
        waitFor(() -> fragment.getHomeScreen() != null);
        ((ListView) main.findViewById(R.id.oneapp_activity_main_list_view_menu_drawer)).performItemClick(null, 1, 1);
        Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;

        ActivityPackages activity = open(sent);
        ((ViewGroup) activity.findViewById(GRID)).getChildAt(0).performClick();
        View details = dialog(activity, "show_package_details");
        assertEquals("Surf 50", text(details, R.id.oneapp_dialog_common_packages_text_view_title));
        details.findViewById(OK).performClick();
        View confirm = dialog(activity, "confirm_install");
        assertEquals("Get 450MB for 3 days at P50?", text(confirm, R.id.oneapp_dialog_common_yes_no_text_view_description));
        confirm.findViewById(YES).performClick();
        View success = dialog(activity, "show_register_ok");
        assertTrue(text(success, TEXT).startsWith("You are now subscribed to Surf 50."));
        // compareTo is used instead of equals so that BigDecimal scale does not matter; the load
        // after the purchase must be 50.00.
        assertEquals(0, new BigDecimal("50.00").compareTo(server.getLoad()));
        success.findViewById(OK).performClick();
        // OK on the success dialog finishes the screen with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        HomeScreen before = fragment.getHomeScreen();
        shadowOf(main).receiveResult(sent, Activity.RESULT_OK, null);
        // Handing the result back to main makes it load a new HomeScreen object; the check
        // compares references, so even an identical reload counts.
        waitFor(() -> fragment.getHomeScreen() != before);
    }

    @Test
    public void refusedPurchaseShowsSpielMessageOrDefault() {
        // The load is set to 10.00, below the 50 that the first promo costs, with an expiry one
        // day ahead.
        startServer().setLoad(new BigDecimal("10.00"), Instant.now().plus(Duration.ofDays(1)));
        ActivityPackages activity = open(intent(null));
        ((ViewGroup) activity.findViewById(GRID)).getChildAt(0)
                .findViewById(R.id.oneapp_activity_packages_grid_item_package_button_buy_package).performClick();
        dialog(activity, "confirm_install").findViewById(YES).performClick();
        View error = dialog(activity, "show_register_error");
        assertEquals("Sorry, you do not have enough load. You need P50.00 but have P10.00.", text(error, TEXT));
        // A refused purchase leaves the load unchanged.
        assertEquals(0, new BigDecimal("10.00").compareTo(server.getLoad()));
        error.findViewById(OK).performClick();

        // The listener is built directly and fed errors, to reach the message paths that the
        // server does not produce.
        RegisterResponseListener listener = new RegisterResponseListener(activity);
        listener.onError(new Gson().fromJson("{\"message\":\"Server busy\"}", OneAppError.class));
        error = dialog(activity, "show_register_error");
        assertEquals("Server busy", text(error, TEXT));
        error.findViewById(OK).performClick();
        // An error with no message falls back to the default spiel string.
        listener.onError(new OneAppError());
        assertEquals(activity.getString(R.string.oneapp_string_spiel_default),
                text(dialog(activity, "show_register_error"), TEXT));
        // Error dialogs never finish the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineShowsSavedPackagesWithBanner() {
        startServer();
        open(intent(null));
        // The first screen saves its packages on CACHE, so the server is stopped only once that
        // executor has nothing running or queued.
        waitFor(() -> CACHE.getActiveCount() == 0 && CACHE.getQueue().isEmpty());
        stopServer();
        // With the server down, the second screen shows the saved promos in the same tab layout
        // and makes the no-connection banner visible.
        ActivityPackages offline = open(intent(null));
        assertEquals("data [Surf 50, Surf 50 Week, Combo 99]", tabs(offline));
        assertEquals(View.VISIBLE,
                offline.findViewById(R.id.oneapp_activity_packages_linear_layout_no_connection).getVisibility());
    }
}

/*
 * Checks ActivityApplications end to end against the ApiServer. It confirms the screen lists
 * featured and other apps, launches an installed app or opens a store page, and closes from the
 * back button. It also checks that cached apps show with a no-connection banner once the server is
 * gone. open builds the activity with a MIN extra and waits for the grid adapter; shown and names
 * read names off the visible rows for comparison with APPS.
 */
package ph.com.calmebex.oneapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ActivityApplicationsTest extends TestSupport {

    /**
     * The featured list first, then the others grid, in the format that shown produces: each group
     * in brackets, its names joined by a comma and a space.
     */
    private static final String APPS = "[Chat Messenger, Photo Share] [News Today, Music Stream]";

    private static ActivityApplications open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityApplications.class)
                .putExtra("min", "09171234567");
        ActivityApplications activity = Robolectric.buildActivity(ActivityApplications.class, intent).setup().get();
        // Returns once the others grid has an adapter; the online run and the offline run both
        // take this as the sign that the screen is filled.
        waitFor(() -> ((AdapterView<?>) activity.findViewById(
                R.id.oneapp_activity_applications_grid_view_others)).getAdapter() != null);
        return activity;
    }

    /** The app names the featured list and the others grid show. */
    private static String shown(Activity activity) {
        return names(activity.findViewById(R.id.oneapp_activity_applications_list_view_featured),
                R.id.oneapp_fragment_applications_linear_layout_featured_application_text_view_application_name)
                + " " + names(activity.findViewById(R.id.oneapp_activity_applications_grid_view_others),
                R.id.oneapp_activity_applications_grid_item_application_textview_name);
    }

    private static String names(AdapterView<?> view, int nameId) {
        // Only children currently laid out are counted, so a list longer than the screen would
        // report just its visible names.
        String[] names = new String[view.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ActivityPackagesTest.text(view.getChildAt(i), nameId);
        }
        return "[" + String.join(", ", names) + "]";
    }

    @Test
    public void listsAppsLaunchesOrOpensStoreAndFallsBackToSavedApps() {
        startServer();
        ActivityApplications activity = open();
        assertEquals(APPS, shown(activity));
        AdapterView<?> featured = (AdapterView<?>) activity.findViewById(R.id.oneapp_activity_applications_list_view_featured);
        View chat = featured.getChildAt(0);
        assertEquals("Free chats and calls over data.", ActivityPackagesTest.text(chat,
                R.id.oneapp_fragment_applications_linear_layout_featured_application_text_view_application_details));
        AdapterView<?> others = (AdapterView<?>) activity.findViewById(R.id.oneapp_activity_applications_grid_view_others);
        ImageView chatIcon = chat.findViewById(R.id.oneapp_fragment_applications_linear_layout_featured_application_image_view);
        ImageView newsIcon = others.getChildAt(0).findViewById(R.id.oneapp_activity_applications_grid_item_application_imageview);
        waitFor(() -> chatIcon.getDrawable() != null && newsIcon.getDrawable() != null);

        // The chat app is installed: its launcher starts; the news app is not: its store page opens.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.chat";
        info.activityInfo.name = "com.example.chat.Main";
        // Registers a launcher activity for the chat package only, so the package manager reports
        // chat as installed and news as not.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.chat"), info);
        featured.performItemClick(chat, 0, 0);
        assertEquals("com.example.chat", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        others.performItemClick(others.getChildAt(0), 0, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page uses the market scheme, with the app's package name as the id.
        assertEquals("market://details?id=com.example.news", store.getDataString());

        activity.getSupportActionBar().getCustomView()
                .findViewById(R.id.oneapp_common_activity_actionbar_custom_image_button_back).performClick();
        // The back button in the custom action bar finishes the activity.
        assertTrue(activity.isFinishing());

        // Once the apps are written to the cache, a screen without the server shows them.
        waitFor(() -> ActivityPackagesTest.CACHE.getActiveCount() == 0 && ActivityPackagesTest.CACHE.getQueue().isEmpty());
        // The server stops only after CACHE, the executor from ActivityPackagesTest, has no active
        // or queued task, so the apps are already stored.
        stopServer();
        ActivityApplications offline = open();
        // The same names as the online run, now read from the cache, shown together with the
        // no-connection banner.
        assertEquals(APPS, shown(offline));
        assertEquals(View.VISIBLE, offline.findViewById(
                R.id.oneapp_activity_applications_linear_layout_no_connection).getVisibility());
    }
}

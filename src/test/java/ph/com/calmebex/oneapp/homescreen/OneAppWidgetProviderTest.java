/*
 * Robolectric test that the home-screen widget provider gives each widget button a click action,
 * and that each click, once the main looper runs, ends in that button's own toast. A shadow of
 * AppWidgetManager routes provider-wide updates to every widget of the provider, so the view made
 * by createWidget receives them.
 */
package ph.com.calmebex.oneapp.homescreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.TestSupport;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OneAppWidgetProviderTest.ProviderUpdates.class)
public class OneAppWidgetProviderTest extends TestSupport {

    /** As on a device, an update for the provider goes to each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Sends the provider's RemoteViews to the ids of each of its widgets, so that the
            // click intents set in the update reach the widget view under test.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void updateSetsClickIntentsAndEachClickShowsItsToast() {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // createWidget makes a widget of this provider with the widget layout, and getViewFor
        // gives the view it shows, whose buttons can be clicked.
        View widget = widgets.getViewFor(
                widgets.createWidget(OneAppWidgetProvider.class, R.layout.oneapp_widget_homescreen));

        int[] ids = {R.id.oneapp_widget_relative_layout_refresh, R.id.oneapp_widget_relative_layout_data,
                R.id.oneapp_widget_button_next_wallet, R.id.oneapp_widget_button_previous_wallet};
        String[] toasts = {"REFRESH", "DATA", "NEXT", "PREVIOUS"};
        for (int i = 0; i < ids.length; i++) {
            widget.findViewById(ids[i]).performClick();
            // The click's work is only queued; idling the main looper lets it run and show the
            // toast before the toast text is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}

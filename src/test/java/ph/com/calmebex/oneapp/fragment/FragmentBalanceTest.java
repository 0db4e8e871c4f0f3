/*
 * Robolectric tests of the balance part of the main screen. Each test sets up the test server from
 * TestSupport, launches ActivityMain and checks what the balance rows, the wallet pager and the
 * buttons show, and what a tap on them starts: a call, a dialog, a popup, a toast or the packages
 * screen. Server state is set before launch so that the first load already sees it. With no setup,
 * the server as these tests use it gives an amount of P100.00 and a Surf 50 wallet with code
 * SURF50.
 */
package ph.com.calmebex.oneapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ph.com.calmebex.oneapp.R.id.*;
import static ph.com.calmebex.oneapp.activity.ActivityMainTest.assertOpensPackages;
import static ph.com.calmebex.oneapp.activity.ActivityMainTest.dialog;
import static ph.com.calmebex.oneapp.activity.ActivityMainTest.launch;
import static ph.com.calmebex.oneapp.activity.ActivityMainTest.main;
import static ph.com.calmebex.oneapp.activity.ActivityMainTest.text;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.TestSupport;
import ph.com.calmebex.oneapp.activity.ActivityMain;

@RunWith(RobolectricTestRunner.class)
public class FragmentBalanceTest extends TestSupport {

    /**
     * Short names for the long ids of the two status texts that several tests read.
     */
    private static final int AMOUNT = oneapp_fragment_balance_linear_layout_current_balance_text_view_primary;
    private static final int PAID = oneapp_fragment_balance_linear_layout_paid_browsing_text_view_primary;

    @Test
    public void amountTapShowsLoadExpiry() {
        // The expiry shows in the device's own time, here UTC+8.
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is set before launch and restored in the finally
        // block; otherwise later tests would format in UTC+8. Worked example: 09:06:07Z plus 8
        // hours is 17:06 on Mar 4, shown as "05:06 PM".
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Manila"));
        try {
            startServer().setLoad(new BigDecimal("100.00"), Instant.parse("2031-03-04T09:06:07Z"));
            ActivityMain activity = launch();
            assertEquals("P100.00", text(activity, AMOUNT));
            // With SOS off, the SOS row is hidden. The next test shows the reverse: SOS on hides
            // the balance row instead.
            assertEquals(View.GONE, activity.findViewById(oneapp_fragment_balance_linear_layout_sos).getVisibility());

            activity.findViewById(oneapp_fragment_balance_linear_layout_current_balance).performClick();
            // Tapping the amount opens a popup window, not a dialog fragment, so the test reads it
            // through the application shadow's latest popup.
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("EXP: Mar 4 05:06 PM", text(popup, oneapp_fragment_main_linear_layout_popup_window_expiry_textview));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void sosRowDialsTheChosenSosCode() {
        startServer().setSos(true);
        ActivityMain activity = launch();
        assertEquals(View.GONE, activity.findViewById(oneapp_fragment_balance_linear_layout_current_balance).getVisibility());
        // When SOS is on, the amount moves to the SOS row's text.
        assertEquals("P100.00", text(activity, oneapp_fragment_balance_linear_layout_sos_text_view_primary));

        // Parallel arrays: tapping buttons[i] must dial codes[i].
        int[] buttons = {oneapp_dialog_sos_button_p4, oneapp_dialog_sos_button_p5, oneapp_dialog_sos_button_p6};
        String[] codes = {"tel:*767", "tel:*7572", "tel:*7871"};
        for (int i = 0; i < 3; i++) {
            // The row is tapped again on each pass and the dialog is looked up again, so every
            // code is tried from a freshly opened SOS dialog.
            activity.findViewById(oneapp_fragment_balance_linear_layout_sos).performClick();
            dialog(activity, "sos").findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass checks only its
            // own call.
            Intent call = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(codes[i], call.getDataString());
            // Runs pending main-thread work so that the last tap settles before the next pass
            // opens the dialog under the same tag.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void openDialogsCloseWhenTheScreenIsRecreated() {
        startServer().setSos(true);
        // Built through a controller instead of launch() so that the test can recreate the
        // activity later.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        // Waits for the first load, so that the SOS row reflects the server's SOS state before it
        // is tapped.
        waitFor(() -> main(controller.get()).getHomeScreen() != null);
        controller.get().findViewById(oneapp_fragment_balance_linear_layout_sos).performClick();
        dialog(controller.get(), "sos");
        // A second dialog is opened on top of the SOS dialog, so two tagged dialog fragments are
        // open at recreate time.
        controller.get().findViewById(oneapp_fragment_balance_button_unlicall).performClick();
        dialog(controller.get(), "choose_contact_input");

        // recreate destroys the activity and builds a new one, as on a configuration change;
        // controller.get() then returns the new instance, which is why the activity is read only
        // after this call.
        controller.recreate();
        ActivityMain activity = controller.get();
        waitFor(() -> main(activity).getHomeScreen() != null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sos"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("choose_contact_input"));
        // The new screen must still work after the old dialogs are gone: its SOS dialog dials *767
        // from the P4 button.
        activity.findViewById(oneapp_fragment_balance_linear_layout_sos).performClick();
        dialog(activity, "sos").findViewById(oneapp_dialog_sos_button_p4).performClick();
        assertEquals("tel:*767", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void paidBrowsingDialogTurnsChargeOnOrToastsError() {
        startServer();
        ActivityMain activity = launch();
        // Paid browsing starts Off with a fresh server.
        assertEquals("Off", text(activity, PAID));

        activity.findViewById(oneapp_fragment_balance_linear_layout_paid_browsing).performClick();
        View confirm = dialog(activity, "paid_browsing");
        assertEquals("Turn on P5/15 min Browsing", text(confirm, oneapp_dialog_common_packages_text_view_title));
        confirm.findViewById(oneapp_dialog_common_packages_button_buy_now).performClick();
        // The request goes to the server asynchronously, so the test polls until the status reads
        // On. The next line checks that the server recorded the change.
        waitFor(() -> "On".equals(text(activity, PAID)));
        assertTrue(server.isAutoDataCharge());

        stopServer();
        // Stopping the server and running the looper makes the next request fail with no
        // connection.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(oneapp_fragment_balance_linear_layout_paid_browsing).performClick();
        dialog(activity, "paid_browsing").findViewById(oneapp_dialog_common_packages_button_buy_now).performClick();
        String noConnection = activity.getString(R.string.oneapp_string_spiel_no_connection);
        waitFor(() -> noConnection.equals(ShadowToast.getTextOfLatestToast()));
        // A failed request only toasts; the status shown stays On rather than being reset.
        assertEquals("On", text(activity, PAID));
    }

    @Test
    public void walletsPagerShowsEachWalletAndScrollsOnAfterTenSeconds() {
        // Adds a second wallet. The time left is 3 days 4 hours 5 minutes, which the page shows
        // zero-padded as "03 days" and "04h 05m".
        startServer().putWallet("Combo 99", "COMBO99", "1GB + 100 mins",
                Duration.ofDays(3).plusHours(4).plusMinutes(5), "*3333");
        ActivityMain activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(oneapp_fragment_balance_viewpager_subscriptions);
        // page() throws if no page shows the name, so this checks that the default Surf 50 wallet
        // still shows next to the added one.
        page(pager, "Surf 50");
        View combo = page(pager, "Combo 99");
        assertEquals("1GB + 100 mins", text(combo, oneapp_fragment_balance_viewpager_item_layout_text_view_mb_remaining));
        assertEquals("03 days", text(combo, oneapp_fragment_balance_viewpager_item_layout_text_view_expires_day));
        assertEquals("04h 05m", text(combo, oneapp_fragment_balance_viewpager_item_layout_text_view_expires_time));

        assertEquals(0, pager.getCurrentItem());
        // Advancing the main looper clock by 10 seconds runs the pager's timed scroll, which moves
        // it from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void subscribeAgainAndViewPackagesOpenPackagesForTheLine() {
        startServer();
        ActivityMain activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(oneapp_fragment_balance_viewpager_subscriptions);
        // Subscribe again on the Surf 50 page opens packages for its code SURF50, while View
        // packages opens them with no wallet (null).
        page(pager, "Surf 50").findViewById(oneapp_fragment_balance_viewpager_item_layout_button_subscribe_again).performClick();
        assertOpensPackages(activity, "SURF50");

        activity.findViewById(oneapp_fragment_balance_button_view_packages).performClick();
        assertOpensPackages(activity, null);
    }

    @Test
    public void pasaloadShowsFutureToastAndButtonsFollowFlags() {
        // With prefix dial off, unlicall starts disabled, while pasaload is enabled and only
        // toasts.
        startServer().setPrefixDial(false);
        ActivityMain activity = launch();
        View pasaload = activity.findViewById(oneapp_fragment_balance_button_pasaload);
        View unlicall = activity.findViewById(oneapp_fragment_balance_button_unlicall);
        assertTrue(pasaload.isEnabled());
        assertFalse(unlicall.isEnabled());
        pasaload.performClick();
        assertEquals("This feature is coming soon.", ShadowToast.getTextOfLatestToast());

        server.setPrefixDial(true);
        // The flag change reaches the screen only through another load, so the test asks for a
        // refresh and polls until the button is enabled.
        main(activity).refreshData();
        waitFor(unlicall::isEnabled);
    }

    /** The pager's page that shows the given wallet name. */
    private static View page(ViewPager pager, String walletName) {
        // Searches only the pager's child views, which are the pages the pager has created so far.
        // With two wallets, both pages are found from the first position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (walletName.equals(text(page, oneapp_fragment_balance_viewpager_item_layout_text_view_wallet_name))) {
                return page;
            }
        }
        // A missing page fails the test with the wallet name rather than a NullPointerException
        // later.
        throw new AssertionError("no page shows " + walletName);
    }
}

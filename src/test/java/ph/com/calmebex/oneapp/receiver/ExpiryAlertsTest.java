/*
 * Tests of wallet expiry alerts. Loading the home screen schedules, for each wallet, an alarm with
 * id 1 at its expiry and an alarm with id 2 two hours before. Each alarm intent carries the wallet
 * as parcelled bytes under "wallet" and the line's number under "min". Firing an alarm shows a
 * yes/no dialog tagged "show_expiry" when the app's own package is on top, and a notification
 * otherwise; both lead to ActivityPackages for that wallet. The helpers read scheduled alarms
 * through Robolectric's shadow alarm manager, decode the wallet from the intent, and fire a chosen
 * alarm.
 */
package ph.com.calmebex.oneapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.TestSupport;
import ph.com.calmebex.oneapp.activity.ActivityMain;
import ph.com.calmebex.oneapp.activity.ActivityPackages;
import ph.com.calmebex.oneapp.data.AlarmScheduler;
import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.util.AppHelper;

/** Wallet expiry: alarms set on a home load, then their broadcast in the foreground and background. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExpiryAlertsTest.CopyingPendingIntent.class)
public class ExpiryAlertsTest extends TestSupport {

    /** As on a device, a PendingIntent keeps a copy of the intent, not the caller's object. */
    @Implements(PendingIntent.class)
    public static class CopyingPendingIntent extends ShadowPendingIntent {
        @Implementation
        protected static PendingIntent getBroadcast(Context context, int code, Intent intent, int flags) {
            // Copying the intent makes each saved alarm keep the extras it had when it was
            // scheduled, even if the caller later changes or reuses the same Intent object for
            // another wallet.
            return ShadowPendingIntent.getBroadcast(context, code, new Intent(intent), flags);
        }
    }

    /**
     * Time left on the server's default Surf 50 wallet: (2*24+5)*60+30 = 3210 minutes, so its
     * expiry alarm is expected at minute 3210 and its warning at minute 3090.
     */
    private static final long SURF_LEFT = Duration.parse("P2DT5H30M").toMillis();
    /**
     * Matches the one-hour Unli Text 20 wallet put in the first test; its warning falls at 60-120
     * = -60 minutes, already in the past.
     */
    private static final long TEXT_LEFT = Duration.ofHours(1).toMillis();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private ActivityMain loadHome(int alarmCount) {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The wait uses the alarm count that the app records, so that scheduling has finished
        // before the test reads the alarms.
        waitFor(() -> AppHelper.getAlarmCount(app) == alarmCount);
        return activity;
    }

    /** "id wallet min minutes-after-now" of each scheduled alarm, in time order. */
    private List<String> scheduled(long before, long after) {
        // The alarm was set at some moment between before and after plus a whole number of minutes
        // left. Keeping that window under a minute makes floorDiv give the exact minute; for
        // example, a start 20 s after before plus 3210 minutes floors to 3210.
        assertTrue(after - before < 60000);
        List<String> list = new ArrayList<String>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            list.add(intent.getIntExtra("id", 0) + " " + walletName(intent) + " "
                    + intent.getStringExtra("min") + " " + Math.floorDiv(alarm.triggerAtTime - before, 60000));
        }
        // The strings are sorted as text, so the list comes out by id first, then by wallet code.
        Collections.sort(list);
        return list;
    }

    private static String walletName(Intent alarmIntent) {
        byte[] bytes = alarmIntent.getByteArrayExtra("wallet");
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is reset to 0 before
        // the Wallet is read back.
        parcel.setDataPosition(0);
        return Wallet.CREATOR.createFromParcel(parcel).getWalletName();
    }

    private static String at(long millis) {
        // floorDiv rounds down for past times too, so a warning one hour in the past reads "-60".
        return String.valueOf(Math.floorDiv(millis, 60000));
    }

    @Test
    public void homeLoadsScheduleExpiryAlarmsAndPastWarningsOnlyTheFirstTime() {
        startServer().putWallet("Unli Text 20", "UNLITXT20", "unli", Duration.ofHours(1), "na");
        long before = System.currentTimeMillis();
        // Two wallets times two alarms each gives 4.
        ActivityMain activity = loadHome(4);
        // The number is wrapped in spaces to fit the "id wallet min minutes" format.
        String min = " " + server.getMin() + " ";
        List<String> first = List.of("1 SURF50" + min + at(SURF_LEFT), "1 UNLITXT20" + min + at(TEXT_LEFT),
                "2 SURF50" + min + at(SURF_LEFT - 7200000), "2 UNLITXT20" + min + at(TEXT_LEFT - 7200000));
        assertEquals(first, scheduled(before, System.currentTimeMillis()));

        // The next load cancels those four and sets them again, but for the warning already past.
        ((PullToRefreshScrollView) activity.findViewById(
                R.id.oneapp_fragment_main_pull_to_refresh_scroll_view)).setRefreshing();
        before = System.currentTimeMillis();
        // Only 3 this time: the Unli Text 20 warning at -60 minutes is not set again, while the
        // Surf 50 warning at 3090 minutes is still ahead.
        waitFor(() -> AppHelper.getAlarmCount(app) == 3);
        assertEquals(List.of("1 SURF50" + min + at(SURF_LEFT), "1 UNLITXT20" + min + at(TEXT_LEFT),
                "2 SURF50" + min + at(SURF_LEFT - 7200000)), scheduled(before, System.currentTimeMillis()));

        // After a process restart the next load sets the warnings again, each with its own wallet.
        ReflectionHelpers.setStaticField(AlarmScheduler.class, "alarmsScheduled", false);
        ((PullToRefreshScrollView) activity.findViewById(
                R.id.oneapp_fragment_main_pull_to_refresh_scroll_view)).setRefreshing();
        before = System.currentTimeMillis();
        waitFor(() -> AppHelper.getAlarmCount(app) == 4);
        assertEquals(first, scheduled(before, System.currentTimeMillis()));
    }

    private void setTopPackage(String packageName) {
        // Puts a single running task on top whose activity is in the given package. The tests use
        // the app's own package for the foreground case and another package for the background
        // case.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(List.of(task));
    }

    /** Fires the scheduled alarm whose intent has this id and wallet, as the alarm manager would. */
    private void fire(int id, String wallet) {
        // Matches by id and decoded wallet, because every wallet has an id 1 and an id 2 alarm.
        // fireAlarm sends the alarm's PendingIntent, and the idle lets the receiver's main-thread
        // work run before the test checks.
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("id", 0) == id && walletName(intent).equals(wallet)) {
                alarms.fireAlarm(alarm);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no alarm " + id);
    }

    private DialogFragment expiryDialog(ActivityMain activity, String text) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("show_expiry");
        TextView message = (TextView) dialog.getDialog()
                .findViewById(R.id.oneapp_dialog_common_yes_no_text_view_description);
        // The message is passed as the failure text, so a mismatch shows what the dialog actually
        // said.
        assertTrue(message.getText().toString(), message.getText().toString().contains(text));
        return dialog;
    }

    @Test
    public void alarmInForegroundShowsExpiryDialogWhoseYesOpensPackagesForTheWallet() {
        startServer();
        // Only the default Surf 50 wallet, so 2 alarms.
        ActivityMain activity = loadHome(2);
        setTopPackage(app.getPackageName());

        fire(2, "SURF50");
        expiryDialog(activity, "Your package Surf 50 is about to expire in 2 hours.").getDialog()
                .findViewById(R.id.oneapp_dialog_common_yes_no_button_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("show_expiry"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        fire(1, "SURF50");
        expiryDialog(activity, "Your Surf 50 has expired.").getDialog()
                .findViewById(R.id.oneapp_dialog_common_yes_no_button_positive).performClick();
        // Yes opens ActivityPackages for a result, passing the wallet code and the line's number.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityPackages.class.getName(), started.getComponent().getClassName());
        assertEquals("SURF50", started.getStringExtra("wallet"));
        assertEquals(server.getMin(), started.getStringExtra("min"));
    }

    @Test
    public void expiryDialogBeforeAnyEchoOpensPackagesWithNoNumber() {
        // No server: the echo fails, so the screen has no user.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        setTopPackage(app.getPackageName());
        Parcel parcel = Parcel.obtain();
        // A one-minute wallet in the same form the alarms carry. The receiver is called directly
        // with a hand-built intent in the alarm's layout: parcelled wallet bytes, id and number.
        new Wallet(null, "Surf 50", "SURF50", "450MB", "00:01:00", "na", null).writeToParcel(parcel, 0);
        new AlarmPromoReceiver().onReceive(app, new Intent(app, AlarmPromoReceiver.class)
                .putExtra("wallet", parcel.marshall()).putExtra("id", 1).putExtra("min", "09171234567"));
        shadowOf(Looper.getMainLooper()).idle();
        expiryDialog(activity, "Your Surf 50 has expired.").getDialog()
                .findViewById(R.id.oneapp_dialog_common_yes_no_button_positive).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("SURF50", started.getStringExtra("wallet"));
        // The number in the intent is not what reaches the packages screen: with no successful
        // load, it gets an empty string.
        assertEquals("", started.getStringExtra("min"));
    }

    @Test
    public void alarmInBackgroundNotifiesAndTheNotificationOpensPackagesForTheWallet() {
        // Five hours left puts this wallet's warning 3 hours ahead, so all 4 alarms are set.
        startServer().putWallet("Unli Text 20", "UNLITXT20", "unli", Duration.ofHours(5), "na");
        loadHome(4);
        setTopPackage("com.example.other");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        fire(2, "SURF50");
        // Every alert is read as notification 0, so each new alert replaces the previous one, and
        // the test always reads the latest.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Promo is about to expire.", shadowOf(notification).getContentTitle());
        assertEquals("Surf 50 is about to expire.", shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityPackages.class.getName(), opens.getComponent().getClassName());
        assertEquals("SURF50", opens.getStringExtra("wallet"));
        assertEquals(server.getMin(), opens.getStringExtra("min"));

        fire(1, "SURF50");
        notification = shadowOf(manager).getNotification(0);
        assertEquals("Promo expired!", shadowOf(notification).getContentTitle());
        assertEquals("Surf 50 expired!", shadowOf(notification).getContentText());

        // A later notification for another wallet opens that wallet's packages.
        fire(1, "UNLITXT20");
        notification = shadowOf(manager).getNotification(0);
        assertEquals("Unli Text 20 expired!", shadowOf(notification).getContentText());
        // The replacing notification carries its own intent, for UNLITXT20 rather than the earlier
        // SURF50.
        assertEquals("UNLITXT20", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("wallet"));
    }
}

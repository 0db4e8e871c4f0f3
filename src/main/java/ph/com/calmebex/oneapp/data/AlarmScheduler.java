package ph.com.calmebex.oneapp.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import java.util.List;

import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.receiver.AlarmPromoReceiver;
import ph.com.calmebex.oneapp.util.AppHelper;
import ph.com.calmebex.oneapp.util.Logger;

/**
 * This class handles the alarm scheduler and receiver
 *
 */
public class AlarmScheduler {

    private static AlarmScheduler instance;

    private static final String TAG = AlarmScheduler.class.getSimpleName();

    private static boolean alarmsScheduled = false;

    private AlarmManager alarmManager;
    private Context context;

    /**
     * Gets the alarm scheduler instance
     */
    public static AlarmScheduler getInstance(Context c) {
        if (instance == null) {
            instance = new AlarmScheduler(c);
        }

        return instance;
    }

    private AlarmScheduler(Context context) {
        this.context = context;

        /** Get Alarm Manager */
        alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * This method enables the alarm scheduler and receiver. This should only be
     * run in the background.
     *
     */
    public void scheduleAlarms(List<Wallet> wallets, String min) {
        Parcel parcel;

        /** Remaining time for alarm expiration */
        long remaining, warning, expiration;

        int last = AppHelper.getAlarmCount(context);
        int i = 0;

        /** Loop through the previously scheduled alarms */
        for (i = 0; i < last; i++) {
            // Cancelling matches on component and request code, not extras. So a bare intent is
            // enough to remove the alarm set earlier with that code.
            Intent intent = new Intent(context, AlarmPromoReceiver.class);
            PendingIntent intentToFire = PendingIntent.getBroadcast(context, i,
                    intent, 0);
            // / Cancel alarm, if available
            alarmManager.cancel(intentToFire);
        }

        /** Intent to signal the alarm */
        Intent intent = new Intent(context, AlarmPromoReceiver.class);

        PendingIntent pendingIntent = null;

        i = 0;
        for (Wallet wallet : wallets) {
            remaining = AppHelper.parseDurationMillis(wallet.getTimeRemaining());
            // Marshall to be able to pass class via Intent
            parcel = Parcel.obtain();
            wallet.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            intent.putExtra("wallet", parcel.marshall());
            parcel.recycle();
            intent.putExtra("min", min);

            // The remaining time is added to wall-clock milliseconds. RTC_WAKEUP fires at that
            // time even if the device is asleep.
            expiration = System.currentTimeMillis() + remaining;
            // 2 hours before the actual expiration
            warning = expiration - 7200000;

            Logger.debug(TAG, "Remaining: " + remaining);
            Logger.debug(TAG, "Current: " + System.currentTimeMillis());
            Logger.debug(TAG, "Expiry: " + expiration);
            Logger.debug(TAG, "Warning: " + warning);
            /** Promo wallet expiry type. */
            intent.putExtra("id", 1);

            pendingIntent = PendingIntent.getBroadcast(context, i++, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.set(AlarmManager.RTC_WAKEUP, expiration,
                    pendingIntent);

            // The loop above cancelled the earlier warnings, so those still ahead are set again;
            // a warning already past is set only on the first run, when it fires at once.
            if (!alarmsScheduled || warning > System.currentTimeMillis()) {

                /** Promo wallet notification type. */
                intent.putExtra("id", 2);

                pendingIntent = PendingIntent.getBroadcast(
                        context.getApplicationContext(), i++, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.set(AlarmManager.RTC_WAKEUP, warning,
                        pendingIntent);
            }
        }

        // This static flag is reset only when the process restarts.
        alarmsScheduled = true;
        AppHelper.setAlarmCount(this.context, i);
    }
}

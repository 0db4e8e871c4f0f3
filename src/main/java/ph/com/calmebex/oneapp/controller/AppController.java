package ph.com.calmebex.oneapp.controller;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsManager;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.activity.ActivityPackages;
import ph.com.calmebex.oneapp.data.AlarmScheduler;
import ph.com.calmebex.oneapp.data.AppDatabase;
import ph.com.calmebex.oneapp.data.VolleyManager;
import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.model.PackagesCollection;
import ph.com.calmebex.oneapp.model.Pasaload;
import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.callback.DataSaver;
import ph.com.calmebex.oneapp.util.AppHelper;

/**
 * Main controller to handle system functions such as data handling, sending
 * requests, invoking receivers.
 *
 */
public class AppController implements ResultCallback {

    private static AppController instance;
    private static final String TAG = AppController.class.getSimpleName();

    private Context context;

    /** Volley Manager */
    private VolleyManager volley;

    /** Alarm Scheduler */
    AlarmScheduler alarmScheduler;

    /** Database */
    private AppDatabase database;

    /**
     * Initialize the controller.
     * @return instance of the controller
     */
    public static AppController getInstance(Context context) {
        if (instance == null) {
            instance = new AppController(context);
        }

        return instance;
    }

    /**
     * Constructor for the controller.
     * @param activityContext this parameter should only consist of an activity
     * or the application context
     */
    private AppController(Context activityContext) {
        context = activityContext;

        /** Initialize Volley */
        if (VolleyManager.instance == null) {
            VolleyManager.instance = new VolleyManager(context);
        }
        volley = VolleyManager.instance;
        alarmScheduler = AlarmScheduler.getInstance(context);
        database = AppDatabase.getInstance(context);

        // This runs after the scheduler and database exist, so first-run setup can use them.
        AppHelper.checkFirstRun(activityContext);
    }

    public void saveHomeScreen(HomeScreen homeScreen) {
        database.saveHomeScreen(homeScreen);
    }

    public void loadHomeScreen(DataSaver dataSaver) {
        database.loadHomeScreen(dataSaver);
    }

    public void saveApps(AppsCollection appsCollection) {
        database.saveApps(appsCollection);
    }

    public void loadApps(DataSaver dataSaver) {
        database.loadApps(dataSaver);
    }

    public void savePackages(PackagesCollection packagesCollection) {
        database.savePackages(packagesCollection);
    }

    public void loadPackages(DataSaver dataSaver) {
        database.loadPackages(dataSaver);
    }

    /**
     * Gets the Volley Manager instance.
     * @return the volley manager instance
     */
    public VolleyManager getVolley() {
        return this.volley;
    }

    public ImageLoader getImageLoader() {
        return volley.imageLoader;
    }

    /* SYSTEM RESPONSES */
    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(OneAppError e) {
    }

    /* SMS */
    /**
     * Sends the promo to 808 if the user decided to proceed with a purchase via
     * sms
     */
    public static void sendPasaload(Pasaload pasaload) {
        SmsManager smsManager = SmsManager.getDefault();

        smsManager.sendTextMessage("808", null, pasaload.toString(), null,
                null);
    }

    /* NOTIFICATIONS AND ALARMS */
    /**
     * Check if application is in a non-background state
     *
     * @return boolean state
     */
    public boolean isForeground() {
        if (context == null)
            return false;

        String topActivity;
        String appPackage;
        ActivityManager man = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<RunningTaskInfo> taskList = man.getRunningTasks(1);

        topActivity = taskList.get(0).topActivity.getPackageName();
        appPackage = context.getPackageName();

        return topActivity.equalsIgnoreCase(appPackage);
    }

    /**
     * Establish alarms for notifications and register it with the system.
     */
    public void scheduleWalletAlarms(List<Wallet> wallets, String min) {
        ScheduleAlarmsTask scheduler = new ScheduleAlarmsTask(this, wallets, min);
        new Thread(scheduler).start();
    }

    /**
     * Display the heads-up notification
     *
     * @param wallet - wallet priority to be used in the notification display
     * @param id - id of the current notification
     * @param min - filter parameter to be used when the activity is created
     */
    public void showNotification(Wallet wallet, int id, String min) {
        // Main activity
        Intent intent = new Intent(context, ActivityPackages.class);
        intent.putExtra("wallet", wallet.getWalletName());
        intent.putExtra("min", min);

        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title, spiel;

        if (id == 1) {
            title = "Promo expired!";
        } else {
            title = "Promo is about to expire.";
        }

        spiel = wallet.getDisplayName()
                + (id == 1 ? " expired!" : " is about to expire.");

        // Build notification
        Notification notif = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(spiel)
                .setSmallIcon(R.drawable.ic_launcher)
                .setVibrate(new long[] { 100, 200, 100, 500 })
                .setSound(
                        RingtoneManager
                                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pIntent).build();

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification is dismissed when tapped. The fixed notify id of 0 means each new
        // notification replaces the one shown before it.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0, notif);
    }
}

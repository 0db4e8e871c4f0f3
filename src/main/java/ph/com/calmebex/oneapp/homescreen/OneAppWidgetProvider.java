/*
 * Draws the home-screen widget and turns taps on it into broadcasts back to this same provider.
 * onUpdate inflates the widget layout, wires four click targets through createPendingIntent, each
 * with its own action string, and pushes the views to every widget instance. onReceive then
 * matches those same action strings and shows a short toast for each. The action strings are the
 * only link between the two methods, so they must stay identical in both places.
 */
package ph.com.calmebex.oneapp.homescreen;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.util.Logger;

public class OneAppWidgetProvider extends AppWidgetProvider {

    private static final String tag = OneAppWidgetProvider.class.getSimpleName();

    /**
     * Targets the provider's ComponentName instead of the appWidgetIds passed in, so every placed
     * instance receives the same views.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Logger.debug(tag, "Widget update");

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.oneapp_widget_homescreen);

        ComponentName widget = new ComponentName(context, OneAppWidgetProvider.class);

        remoteViews.setOnClickPendingIntent(R.id.oneapp_widget_relative_layout_refresh, createPendingIntent(context, "refresh_intent"));
        remoteViews.setOnClickPendingIntent(R.id.oneapp_widget_relative_layout_data,createPendingIntent(context, "data_intent"));
        remoteViews.setOnClickPendingIntent(R.id.oneapp_widget_button_next_wallet,createPendingIntent(context, "next_wallet"));
        remoteViews.setOnClickPendingIntent(R.id.oneapp_widget_button_previous_wallet,createPendingIntent(context, "previouse_wallet"));

        appWidgetManager.updateAppWidget(widget, remoteViews);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first so standard widget broadcasts still reach onUpdate; the custom actions below
        // pass through it and are handled here.
        super.onReceive(context, intent);

        if ("refresh_intent".equals(intent.getAction())) {
            Toast.makeText(context,"REFRESH", Toast.LENGTH_SHORT).show();

        } else if ("data_intent".equals(intent.getAction())) {
            Toast.makeText(context,"DATA", Toast.LENGTH_SHORT).show();

        }else if("next_wallet".equals(intent.getAction())){
            Toast.makeText(context,"NEXT", Toast.LENGTH_SHORT).show();

        }else if("previouse_wallet".equals(intent.getAction())){
            Toast.makeText(context,"PREVIOUS", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds an explicit broadcast aimed at this class. Every call uses request code 0, so the
     * four PendingIntents stay distinct only because their actions differ.
     */
    private PendingIntent createPendingIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

}

/*
 * Handles device boot: if memos were on or restart-on-boot is enabled, it turns memos on, rebuilds
 * memo state through BarMemoListActivity's static methods and shows the on icon on the 1x1 widget;
 * otherwise it shows the off icon. updateWidget rebuilds the widget's RemoteViews with a click
 * broadcast sent to BarMemoWidget1x1.
 */
package wan.util.barmemo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

/**
 * <pre>
 *  BarMemo BootReceiver Class
 * </pre>
 */
public class BarMemoBootReceiver extends BroadcastReceiver {
    /**
     * When restart is true the icon is always on, whatever key_barmemo_on holds.
     */
    public void updateWidget(Context context, boolean restart) {
        Intent clickIntent = new Intent(context, BarMemoWidget1x1.class);
        clickIntent.setAction("wan.util.barmemo.ACTION_CLICK");
        PendingIntent clickPendingIntent;
        // From API 31 (S) a PendingIntent must declare whether it is mutable, so FLAG_MUTABLE is
        // added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on each call and
            // updates it in place.
            clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.barmemo_widget1x1);
        views.setOnClickPendingIntent(R.id.icon, clickPendingIntent);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // key_barmemo_on defaults to true, so with no saved value the widget shows the on icon.
        if(pref.getBoolean("key_barmemo_on", true) || restart) {
            views.setImageViewResource(R.id.icon, R.drawable.icon_on);
        } else {
            views.setImageViewResource(R.id.icon, R.drawable.icon_off);
        }
        // Updating by ComponentName applies these views to every placed instance of the widget.
        appWidgetManager.updateAppWidget(new ComponentName(context, BarMemoWidget1x1.class), views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the boot-completed action is handled; any other action leaves the widget untouched.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // Both flags default to true, so on a fresh install memos restart at boot.
            if(pref.getBoolean("key_barmemo_restart_on", true) || pref.getBoolean("key_barmemo_on", true)) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("key_barmemo_on", true);
                editor.commit();
                // The receiver's context goes into the activity's static field first, and then
                // initLists, loadMemos, restoreState and countEnabled run in that fixed order.
                BarMemoListActivity.appContext = context;
                BarMemoListActivity.initLists();
                BarMemoListActivity.loadMemos();
                BarMemoListActivity.restoreState();
                BarMemoListActivity.countEnabled();
                updateWidget(context, true);
            } else {
                // Passing false lets the saved key_barmemo_on flag decide the icon, which here
                // shows off.
                updateWidget(context, false);
            }
        }
    }
}

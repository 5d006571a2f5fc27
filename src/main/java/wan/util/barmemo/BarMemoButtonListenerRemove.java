/*
 * Handles the remove action for one memo notification: it turns the memo's MEMO_ON flag off and
 * cancels its notification. When BarMemoListActivity's static context is set, it also updates that
 * memo's checkbox, enabled state and notification in the list.
 */
package wan.util.barmemo;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * <pre>
 *  BarMemo ButtonListener Remove Class
 * </pre>
 */
public class BarMemoButtonListenerRemove extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int removeIndex = intent.getIntExtra("REMOVE_INDEX", -1);
        int removeId = intent.getIntExtra("REMOVE_ID", -1);
        // Both extras default to -1, so an intent missing either one does nothing.
        if (removeIndex >= 0 && removeId >= 0) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = pref.edit();
            // The flag is keyed by list index, while the notification is cancelled by its separate
            // id.
            editor.putBoolean("MEMO_ON" + removeIndex, false);
            editor.commit();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(removeId);
            try {
                // Exceptions from the list update are swallowed, so the saved flag and the
                // cancelled notification stay in effect either way.
                if (BarMemoListActivity.appContext != null) {
                    ((BarMemoListActivity) BarMemoListActivity.appContext).adapter.setChecked(removeIndex, false);
                    ((BarMemoListActivity) BarMemoListActivity.appContext).setEnabled(removeIndex, false);
                    BarMemoListActivity.updateNotification(removeIndex);
                    ((BarMemoListActivity) BarMemoListActivity.appContext).adapter.notifyDataSetChanged();
                }
            } catch (Exception ignored) {
            }
        }
    }
}

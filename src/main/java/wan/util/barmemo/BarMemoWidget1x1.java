/*
 * A one-cell home-screen widget whose icon toggles the key_barmemo_on preference when tapped.
 * onUpdate gives every widget instance a broadcast back to this provider carrying the click
 * action, and shows the on or off icon. onReceive handles that action by flipping the preference
 * and reloading the memo list's static state. It then either clears all notifications or counts
 * the enabled memos, and calls onUpdate for every instance to redraw the icon.
 */
package wan.util.barmemo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.safedk.android.utils.Logger;

public class BarMemoWidget1x1  extends AppWidgetProvider {
	String clickAction = "wan.util.barmemo.ACTION_CLICK";

	//위젯 최초 등록되었을때
	public void onEnabled(Context context){
		super.onEnabled(context);
	}

	//브로드캐스트 이벤트 받았을때
    public void onReceive(Context context, Intent intent)
    {
	    super.onReceive(context, intent);
        String action = intent.getAction();
        // Broadcasts pass through super first; only the click action gets further handling here.
        if( action.equals(clickAction) ) {
    		// 메모서비스 on/off 상태를 토글한다
    		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	        SharedPreferences.Editor editor = preferences.edit();
	        boolean onOff = preferences.getBoolean("key_barmemo_on", true);
	        // An unset preference counts as on, so the first tap turns the service off.
	        if( onOff == true ) {
	        	editor.putBoolean("key_barmemo_on",false);
	        	BarMemoListActivity.appContext =  context;
				BarMemoListActivity.initLists();
	    		BarMemoListActivity.loadMemos();
	    		BarMemoListActivity.cancelAllNotifications();
	        }
	        else {
	        	BarMemoListActivity.appContext =  context;
				BarMemoListActivity.initLists();
	    		BarMemoListActivity.loadMemos();
	    		// When turning on and countEnabled returns 0, the memo list screen is opened;
	    		// NEW_TASK is required because a receiver context is not an activity.
	    		int i = BarMemoListActivity.countEnabled();
	    		editor.putBoolean("key_barmemo_on",true);
	    		
	        	if( i == 0 ){
		        	Intent mainActivity = new Intent(context, BarMemoListActivity.class);
		            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            safedk_Context_startActivity(context,mainActivity);
	        	}
	        }
	        // The on/off flag is written only after the list reload, and onUpdate below reads it
	        // after this commit, so the icon shows the new state.
	        editor.commit();

			//위젯 이미지를 갱신(강제 onUpdate를 호출)한다
	    	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, BarMemoWidget1x1.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn);
            onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds); //하부에 구현된 함수 호출한다
        }
    }
	
	//현재 모니터에 보여지는 위젯 화면 리프레쉬 처리
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds)
    {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.barmemo_widget1x1);
        Intent intent = new Intent(context,BarMemoWidget1x1.class);
        intent.setAction(clickAction);
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is added there.
        if (Build.VERSION.SDK_INT >= 31) pendingIntent  = PendingIntent.getBroadcast( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE );
        else pendingIntent  = PendingIntent.getBroadcast( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
        views.setOnClickPendingIntent(R.id.icon, pendingIntent);
        
        // The same RemoteViews and icon choice go to every widget id; the preference is read again
        // on each pass.
        for (int widgetId : appWidgetIds)
        {
    		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean onOffState = preferences.getBoolean("key_barmemo_on", true);
            if(onOffState) views.setImageViewResource(R.id.icon,R.drawable.icon_on );
            else views.setImageViewResource(R.id.icon,R.drawable.icon_off );
             
            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(widgetId, views); 
        }
    }

    /**
     * Logs the call and skips a null intent; otherwise it starts the activity.
     */
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        context.startActivity(intent);
    }
}

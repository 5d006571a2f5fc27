package wan.util.barmemo;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.util.List;

//***********************************
//메모 서비스
//***********************************
public class BarMemoService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener,SensorEventListener
{
    static Context appContext = null;										//서비스콘텍스트(다른곳에서 접근하기 위해)
    
    SharedPreferences preferences;											//환경설정저장용
    boolean serviceEnabled = true;											//메모서비스가 동작상태인가
    boolean shakeEnabled = false;											//모션센서를 적용할 것인가
    /**
     * Used as an index into shakeThresholds, so the stored level must be "0" to "4".
     */
    int shakeLevel = 2;														//모션센서 감도단계 0~4
    private float shakeForce;												//진동측정값
    private long lastShakeTime;												//진동감지된 마지막 시간
    SensorManager sensorManager = null;										//모션감지센서
    private static final int[] shakeThresholds = {500,700,1000,1500,2500};	//shakeLevel 0~4별 감지 임계값
    private float previousX, previousY, previousZ;							//감지값
    private float currentX, currentY, currentZ;								//감지값

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    //서비스가 최초 시작될때에만 호출된다
    @Override
    public void onCreate()
    {
    	super.onCreate();
    	// Set before reloadSettings because applyServiceState passes appContext to the memo list
    	// when the list has no context of its own.
    	appContext = this;		
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        reloadSettings();
        // Sensors are registered here whatever the shake setting. onSensorChanged still toggles
        // only when shakeEnabled is true.
        registerSensors();

		// 서비스가 시작 상태라면 바메모가 출력된다
        if( serviceEnabled == true ) refreshMemoList();
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId)
    {
    	super.onStartCommand(intent, flags, startId);
		if( serviceEnabled == true ) {
			//내용 리스트업
			if (BarMemoListActivity.appContext == null) BarMemoListActivity.appContext = appContext;
			BarMemoListActivity.initLists();
			BarMemoListActivity.loadMemos();
			BarMemoListActivity.countEnabled();
		}
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    //서비스가 동작상태에서 종료되면 재시작 이벤트를 보낸다
    @Override
    public void onDestroy()
    {
    	if( serviceEnabled == true ) {
			// The restart broadcast goes out only while enabled, so switching the service off does
			// not bring it back.
			sendBroadcast(new Intent("BarMemoRestartEvent"));
		}

    	super.onDestroy();
        try{
        	preferences.unregisterOnSharedPreferenceChangeListener(this);
        	unregisterSensors();
        } catch (Exception e){}
		// Cleared so the static field does not keep the destroyed service as a context.
		appContext = null;
        stopForeground(true);
    }
    
    //위젯 아이콘 강제 업데이트 한다
    public static void updateWidget(Context context, boolean forceOnOff){
        Intent intent = new Intent( context, BarMemoWidget1x1.class );
        intent.setAction( "wan.util.barmemo.ACTION_CLICK");
        PendingIntent pendingIntent;
        // From API 31, a PendingIntent must state its mutability. Both the widget and the service
        // build this intent the same way.
        if (Build.VERSION.SDK_INT >= 31) pendingIntent  = PendingIntent.getBroadcast( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE );
        else pendingIntent  = PendingIntent.getBroadcast( context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
        AppWidgetManager widgetMgr = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.barmemo_widget1x1);
        views.setOnClickPendingIntent(R.id.icon, pendingIntent );
    	//프리퍼런스로부터 서버를 구동/종료 해야하는가를 읽어온다
  		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean onoff = preferences.getBoolean("key_barmemo_on", true);
        // forceOnOff shows the "on" icon regardless of the stored preference.
        if( onoff || forceOnOff ) {
            views.setImageViewResource(R.id.icon,R.drawable.icon_on );
        }
        else {
            views.setImageViewResource(R.id.icon,R.drawable.icon_off );
        }
        widgetMgr.updateAppWidget(new ComponentName(context, BarMemoWidget1x1.class), views);
    }
    
    //프리퍼런스에 접근해 모든 설정값을 읽어드린다
    public void reloadSettings()
    {
        // Service state is read first because it shows or hides the memos before the shake
        // settings are applied.
        applyServiceState();
        applyShakeState();
        readShakeLevel();
    }

    //메모 리스트업
    public void refreshMemoList()
    {
    	try {
			if( serviceEnabled == true ) {
				if (BarMemoListActivity.appContext == null) BarMemoListActivity.appContext = appContext;
        		BarMemoListActivity.initLists(); //직전 SharedPreferences에 설정되어있던 메모아이콘들 제거한다
        		BarMemoListActivity.loadMemos(); //SharedPreferences를 읽어드린다
        		BarMemoListActivity.countEnabled(); //화면에 표시한다
			}else {
				if (BarMemoListActivity.appContext == null) BarMemoListActivity.appContext = appContext;
        		BarMemoListActivity.initLists(); //직전 SharedPreferences에 설정되어있던 메모아이콘들 제거한다
        		BarMemoListActivity.loadMemos(); //SharedPreferences를 읽어드린다
        		BarMemoListActivity.cancelAllNotifications(); //화면에 표시안한다	
			}
    	} catch( Exception e ) {}
    }
    
    //프리퍼런스에 접근해 서비스 활성화 상태값을 읽어드린다
    public void applyServiceState()
    {
        // The default is true, matching the default the widget uses for the same key.
        serviceEnabled = preferences.getBoolean("key_barmemo_on", true);
        if( serviceEnabled == false ){
        	stopForeground(true);
        } else {
			if (BarMemoListActivity.appContext == null) BarMemoListActivity.appContext = appContext;
        	BarMemoListActivity.initLists(); //직전 SharedPreferences에 설정되어있던 메모아이콘들 제거한다
            BarMemoListActivity.loadMemos(); //SharedPreferences를 읽어드린다
            BarMemoListActivity.countEnabled(); //화면에 표시한다
        }
    }
    
    //프리퍼런스에 접근해 모션센서 감도단계를 읽어드린다
    public void readShakeLevel()
    {
        // Stored as a string. A non-numeric value makes parseInt throw.
        shakeLevel = Integer.parseInt(preferences.getString("key_barmemo_shake_level", "2"));
    }

    //프리퍼런스에 접근해 모션센서 활성화 여부를 읽어드린다
    public void applyShakeState()
    {
        shakeEnabled = preferences.getBoolean("key_barmemo_shake_on", false);
        if( shakeEnabled == true ) registerSensors();
        else unregisterSensors();
    }

    //모션센서 등록
    void registerSensors()
    {
    	sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		if (sensorManager != null) {
    		List<Sensor> sensors;
	        sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
	        if (!sensors.isEmpty())
	        {
	        	sensorManager.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_NORMAL);
	        }
		}
    }
    
    //모션센서 등록해제
    void unregisterSensors()
    {
    	if(sensorManager != null) {
    		sensorManager.unregisterListener(this);
    		sensorManager = null;
    	}
    }
    

    //프리퍼런스 값변경에 따른 처리
    @Override
    public void onSharedPreferenceChanged(SharedPreferences  sharedPreferences, String key)
    {
        // A change to key_barmemo_on refreshes the list here and again at the end. Every other key
        // still gets the final refresh.
        if( key.equals("key_barmemo_on") == true ) {
        	applyServiceState();
            updateWidget(this,false);
            refreshMemoList(); // 체크가 변경되면 즉각 바메모가 출력되어야 한다.
        } else if( key.equals("key_barmemo_shake_on") == true ) {
        	applyShakeState();
        }
        else if( key.equals("key_barmemo_shake_level") == true ) {
        	readShakeLevel();
        }
        
        //설정이 변경될때마다 메모 리스트를 갱신한다
        refreshMemoList();
    }

	//모션감지센서 이벤트(폰을 흔들면 메모서비스를 on/off하도록 프리퍼런스에 기록한다)
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy){}
	@Override
	public void onSensorChanged(SensorEvent event)
	{
	    Sensor sensor = event.sensor;
	    
	    if( sensor.getType() ==  Sensor.TYPE_ACCELEROMETER) {
	        //values [0]:x축 [1]:y축 [2]:z축
	    	synchronized(this) {				   
		    	long now = System.currentTimeMillis();
	    	    long elapsedTime = now - lastShakeTime;
	    		currentX=event.values[0];
	    		currentY=event.values[1];
	    		currentZ=event.values[2];
	
	    		// The force is the change in the sum of the three axes from the previous reading,
	    		// times 50. For example, a sum moving from 9.8 to 29.8 gives 20 × 50 = 1000, which
	    		// passes level 1 (700) but not level 2 (needs more than 1000).
	    		shakeForce=Math.abs(currentX+currentY+currentZ-previousX-previousY-previousZ)*50;
	    		
	    		//임계값을 넘고 직전 감지후 0.7초가 지났을때만 흔들기로 본다
	    		if( shakeForce > shakeThresholds[shakeLevel] &&  elapsedTime > 700 ) {
	                // Updated only when a shake is detected, so continuous shaking toggles at most
	                // once every 700 ms.
	                lastShakeTime = now ;

	    			//메모서비스 on/off env설정
	            	if( shakeEnabled == true ) {
	                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
	        	        SharedPreferences.Editor editor = sp.edit();
	        	        if(serviceEnabled == true){
	        	        	// Writing the preference fires onSharedPreferenceChanged, which
	        	        	// applies the new state and updates the widget icon.
	        	        	editor.putBoolean("key_barmemo_on", false);
	            		} else {
	            			editor.putBoolean("key_barmemo_on", true);
	            		}
	        	        editor.commit();
		            }
	    		}

	            // Previous values update on every event, so the force always compares consecutive
	            // readings. The first event compares against zero.
	            previousX = event.values[0];
	            previousY = event.values[1]; 
	            previousZ = event.values[2]; 
	        } 

	    }
	}	
}

/*
 * Tests the memo widget, the boot broadcast and the background service under Robolectric. Each
 * test gets a fresh 1x1 widget and drives the app through shared preferences, clicks, broadcasts
 * and sensor events. It then checks three things: the widget's icon resource, which notifications
 * are posted, and the stored "key_barmemo_on" flag. Helpers such as prefs, openList, posted, idle
 * and freshProcess come from AppDriver. The nested shadow lets widget updates addressed to the
 * provider reach the widget id that widgetIcon reads.
 */
package wan.util.barmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wan.util.barmemo.AppDriver.*;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;

/**
 * The Config line registers WidgetManager as the shadow of AppWidgetManager, so
 * shadowOf(getInstance) in placeTheWidget returns that class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetBootServiceTest.WidgetManager.class)
public class WidgetBootServiceTest {

	/** Robolectric's widget manager, which also applies updates addressed to a provider. */
	@Implements(AppWidgetManager.class)
	public static class WidgetManager extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Resolves the provider to the ids of its widgets and applies the views to each id
			// through the per-id overload, so getViewFor(widget) sees them.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/**
	 * Reassigned before every test, so no test sees widgets created by an earlier one.
	 */
	private ShadowAppWidgetManager widgets;
	/**
	 * Id of the single widget placed for the current test. Every icon assertion reads this id.
	 */
	private int widget;

	@Before
	public void placeTheWidget() {
		networkDown();
		// Robolectric keeps notifications that the last test's boot posted
		((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		widgets = shadowOf(AppWidgetManager.getInstance(app()));
		// Inflates the widget from its real layout, so the icon view that the tests click and read
		// exists from the start.
		widget = widgets.createWidget(BarMemoWidget1x1.class, R.layout.barmemo_widget1x1);
	}

	@After
	public void stopTheService() {
		stopServices();
	}

	private int widgetIcon() {
		// Looks the icon up in the widget's current views, so it returns whatever the app drew
		// last.
		ImageView icon = widgets.getViewFor(widget).findViewById(R.id.icon);
		// Returns the drawable's source resource id, which the tests compare with R.drawable
		// constants.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** Saves two memos, the second one on, as an earlier run of the app left them. */
	private static void savedMemos() {
		// Index 0 gets no MEMO_ON0 key and index 1 is switched on. commit writes synchronously, so
		// a following freshProcess reads both memos.
		prefs().edit().putInt("MEMO_NUM", 2).putInt("MEMO_ID0", 1).putString("MEMO_TITLE0", "Off")
				.putInt("MEMO_ID1", 2).putBoolean("MEMO_ON1", true).putString("MEMO_TITLE1", "Milk").commit();
	}

	@Test
	public void openingTheListDrawsTheWidgetOn() {
		// Clicked before the list was ever opened. The test expects the icon off after this click.
		widgets.getViewFor(widget).findViewById(R.id.icon).performClick();
		idle();
		assertEquals(R.drawable.icon_off, widgetIcon());

		openList();
		assertEquals(R.drawable.icon_on, widgetIcon());
	}

	@Test
	public void theWidgetTogglesAllMemos() {
		BarMemoListActivity list = openList();
		assertEquals(R.drawable.icon_on, widgetIcon());
		((ToggleButton) row(list, 0).findViewById(R.id.toggleMemo1)).performClick();
		// Persists the toggled row, so the widget clicks below work on stored memos.
		list.saveMemos();

		widgets.getViewFor(widget).findViewById(R.id.icon).performClick();
		idle();
		assertFalse(prefs().getBoolean("key_barmemo_on", true));
		assertTrue(posted().isEmpty());
		assertEquals(R.drawable.icon_off, widgetIcon());

		widgets.getViewFor(widget).findViewById(R.id.icon).performClick();
		idle();
		assertTrue(prefs().getBoolean("key_barmemo_on", false));
		assertNotNull(posted(1));
		assertEquals(R.drawable.icon_on, widgetIcon());
	}

	@Test
	public void turningOnWithNoMemoOnOpensTheList() {
		prefs().edit().putBoolean("key_barmemo_on", false).commit();
		savedMemos();
		// Overrides the on flag that savedMemos set, so no memo is on when the widget is clicked.
		prefs().edit().putBoolean("MEMO_ON1", false).commit();
		freshProcess();

		widgets.getViewFor(widget).findViewById(R.id.icon).performClick();
		idle();
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(BarMemoListActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void afterBootTheMemosComeBackWithTheService() {
		savedMemos();
		prefs().edit().putBoolean("key_barmemo_on", false).commit();
		freshProcess();

		// Only "key_barmemo_on" is false here; the restart flag is left unset. Memo 2 ("Milk")
		// must come back, and memo 1, which was never on, must not.
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();

		assertEquals("Milk", posted(2).extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
		assertNull(posted(1));
		assertTrue(prefs().getBoolean("key_barmemo_on", false));
		assertEquals(R.drawable.icon_on, widgetIcon());
		assertNotNull(startedService());
	}

	@Test
	public void afterBootWithBothFlagsOffNothingComesBack() {
		savedMemos();
		// With the restart flag also false, the boot must post nothing and must leave the icon
		// off.
		prefs().edit().putBoolean("key_barmemo_on", false).putBoolean("key_barmemo_restart_on", false).commit();
		freshProcess();

		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();

		assertTrue(posted().isEmpty());
		assertEquals(R.drawable.icon_off, widgetIcon());
	}

	@Test
	public void theServiceFollowsTheOnSwitch() {
		savedMemos();
		openList();
		BarMemoService service = startedService();
		assertNotNull(posted(2));

		// No idle() runs between the commit and the assertions. The service and widget must
		// therefore react within the commit itself.
		prefs().edit().putBoolean("key_barmemo_on", false).commit();
		assertTrue(posted().isEmpty());
		assertEquals(R.drawable.icon_off, widgetIcon());

		prefs().edit().putBoolean("key_barmemo_on", true).commit();
		assertNotNull(posted(2));
		assertEquals(R.drawable.icon_on, widgetIcon());
	}

	@Test
	public void addingAMemoWhileTheServiceRunsKeepsIt() {
		BarMemoListActivity list = openList();
		startedService();

		list.findViewById(R.id.imageAdd).performClick();
		BarMemoNewMemoActivity add = next(list, BarMemoNewMemoActivity.class).get();
		((EditText) add.findViewById(R.id.editTitle)).setText("Milk");
		add.findViewById(R.id.buttonOK).performClick();
		returnResult(list, add);

		// Four titles after one add means the list held three titles before; the new title lands
		// at index 3.
		assertEquals(4, BarMemoListActivity.titles.size());
		assertEquals("Milk", BarMemoListActivity.titles.get(3));
		assertEquals(4, list.adapter.getCount());
	}

	@Test
	public void aShakeOverTheThresholdTogglesTheMemosAtMostEvery700Ms() throws Exception {
		// The shake level is stored as a string preference.
		prefs().edit().putBoolean("key_barmemo_shake_on", true).putString("key_barmemo_shake_level", "1").commit();
		openList();
		BarMemoService service = startedService();
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

		// A z reading of 13 leaves the flag on; 28 turns it off.
		service.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 13 }).build());
		assertTrue(prefs().getBoolean("key_barmemo_on", true));
		service.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 28 }).build());
		assertFalse(prefs().getBoolean("key_barmemo_on", true));
		// A reading of 0 right after leaves the flag off.
		service.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 0 }).build());
		assertFalse(prefs().getBoolean("key_barmemo_on", true));

		// Waiting past 700 ms is what lets the reading of 20 turn the flag back on.
		Thread.sleep(750);
		service.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 20 }).build());
		assertTrue(prefs().getBoolean("key_barmemo_on", false));
	}
}

package wan.util.barmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static wan.util.barmemo.AppDriver.*;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.widget.ToggleButton;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The rules the memo jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void offline() {
		networkDown();
	}

	@After
	public void stopTheService() {
		stopServices();
	}

	@Test
	public void nextIdIsTheSmallestFreeId() {
		BarMemoListActivity.initLists();
		BarMemoListActivity.memoIds.addAll(Arrays.asList(1, 3, 2));
		BarMemoListActivity.enabledFlags.addAll(Arrays.asList(false, false, false));
		assertEquals(4, BarMemoListActivity.nextId());

		BarMemoListActivity.initLists();
		BarMemoListActivity.memoIds.addAll(Arrays.asList(2, 3));
		BarMemoListActivity.enabledFlags.addAll(Arrays.asList(false, false));
		assertEquals(1, BarMemoListActivity.nextId());
	}

	@Test
	public void aMemoSavedWithoutAnIdGetsTheSmallestFreeOne() {
		BarMemoListActivity.appContext = app();
		prefs().edit().putInt("MEMO_NUM", 3).putInt("MEMO_ID0", 2).putInt("MEMO_ID2", 3).commit();
		BarMemoListActivity.initLists();
		BarMemoListActivity.loadMemos();
		assertEquals(Arrays.asList(2, 1, 3), BarMemoListActivity.memoIds);
	}

	@Test
	public void runCountersWrapBelow0xFFFFFF() {
		BarMemoListActivity list = openList();
		prefs().edit().putInt("RUN", 0xFFFFFE).commit();
		list.incrementRunCount(list);
		assertEquals(0, prefs().getInt("RUN", -1));

		prefs().edit().putInt("run", 16777214).commit();
		BarMemoApplication.setupNotificationChannels(app(), 1);
		assertEquals(0, prefs().getInt("run", -1));
		assertEquals("BarMemo0", BarMemoApplication.channelId);
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("BarMemo0").getImportance());
		assertNull(manager.getNotificationChannel("BarMemo16777214"));
	}

	@Test
	public void fontFlagsPackAndUnpack() {
		int flags = MemoIconCatalog.packFlags(2, true, false);
		assertEquals(0x210, flags);
		assertEquals(2, MemoIconCatalog.extractFontIndex(flags));
		assertTrue(MemoIconCatalog.isItalic(flags));
		assertFalse(MemoIconCatalog.isBold(flags));
		assertSame(Typeface.SERIF, MemoIconCatalog.getTypefaceForFlags(flags));
		assertSame(Typeface.DEFAULT, MemoIconCatalog.getTypefaceForFlags(0x500));
		assertEquals(1, MemoIconCatalog.extractFontIndex(MemoIconCatalog.packFlags(17, false, true)));
		assertFalse(MemoIconCatalog.isBold(0x03));
	}

	@Test
	public void iconSizeLevelsPickPixelsAndNotificationLayouts() {
		assertEquals(40, MemoIconCatalog.getIconSizeForLevel(1));
		assertEquals(140, MemoIconCatalog.getIconSizeForLevel(5));
		assertEquals(90, MemoIconCatalog.getIconSizeForLevel(0));

		BarMemoListActivity list = openList();
		BarMemoListActivity.iconSizes.set(0, 1);
		BarMemoListActivity.iconSizes.set(1, 9);
		list.loadMemoItems();
		idle();
		((ToggleButton) row(list, 0).findViewById(R.id.toggleMemo1)).performClick();
		((ToggleButton) row(list, 1).findViewById(R.id.toggleMemo1)).performClick();
		assertEquals(R.layout.barmemo_notibar_1, posted(1).contentView.getLayoutId());
		assertEquals(R.layout.barmemo_notibar_3, posted(2).contentView.getLayoutId());
	}

	@Test
	public void memoTextIsDrawnOneLinePerRow() {
		openList();
		assertEquals((int) (3 * 25 / 0.87), BarMemoListActivity.renderTextBitmap(app(), "a\n\nb", 0xFF000000, 25, 0).getHeight());
		assertEquals((int) (1 * 25 / 0.87), BarMemoListActivity.renderTextBitmap(app(), "a\n\n", 0xFF000000, 25, 0x110).getHeight());
		assertNull(BarMemoListActivity.renderTextBitmap(app(), "a", 0xFF000000, 0, 0));
	}

	@Test
	public void backupFileNamesFollowTheWindowsRule() {
		BarMemoNewFileActivity file = launch(BarMemoNewFileActivity.class, new android.content.Intent().putExtra("BACKUP_FILE", "")).get();
		for (String valid : new String[] { "memo.txt", "memo", "con.txt.bak", "2026 memos" }) {
			assertTrue(valid, file.isValidFileName(valid));
		}
		for (String invalid : new String[] { "", "nul.txt", "COM1", "lpt9.log", "memo.", "memo ", "a<b", "a:b", "a/b", "a\u0001" }) {
			assertFalse(invalid, file.isValidFileName(invalid));
		}
	}

	@Test
	public void theStoreVersionIsReadAfterTheMarker() {
		BarMemoListActivity list = openList();
		try {
			System.setProperty("store.page", "<b>0.6.77</b><div>Data can\u2019t be deleted</div><div>0.6.42</div>");
			assertEquals(42, list.fetchLatestVersion());
			System.setProperty("store.page", "<div>Version</div><div>0.6.42</div>");
			assertEquals(0, list.fetchLatestVersion());
			System.setProperty("store.page", "<div>Data can\u2019t be deleted</div><div>0.6.x</div>");
			assertEquals(0, list.fetchLatestVersion());
		} finally {
			System.clearProperty("store.page");
		}
	}

	@Test
	public void aShakeMustExceedTheLevelsThreshold() {
		prefs().edit().putBoolean("key_barmemo_on", true).putBoolean("key_barmemo_shake_on", true)
				.putString("key_barmemo_shake_level", "2").commit();
		openList();
		BarMemoService service = startedService();
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

		service.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 20 }).build());
		assertTrue(prefs().getBoolean("key_barmemo_on", false));

		prefs().edit().putBoolean("key_barmemo_shake_on", false).commit();
		service.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 45 }).build());
		assertTrue(prefs().getBoolean("key_barmemo_on", false));
	}
}

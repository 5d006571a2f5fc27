/*
 * Drives the memo editor and its helper screens through the list: editing a row's title, colour,
 * size and style, cancelling, theme and notification importance changes, picking a catalog icon,
 * the info preferences and backup file name checks. Most tests turn a memo on first so its
 * notification exists, open screens with next, finish them and hand results back with
 * returnResult, so the list refreshes rows, notifications and preferences.
 */
package wan.util.barmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wan.util.barmemo.AppDriver.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	private BarMemoListActivity list;

	@Before
	public void openTheList() {
		networkDown();
		list = openList();
	}

	/**
	 * Clicking a row starts the editor for that memo, and next opens it over the paused list.
	 */
	private BarMemoConfigActivity editRow(int position) {
		row(list, position).performClick();
		return next(list, BarMemoConfigActivity.class).get();
	}

	/**
	 * A preference click can post work such as a dialog to the main looper, so the helper idles
	 * after each click.
	 */
	private static void click(BarMemoConfigActivity config, String key) {
		config.findPreference(key).performClick(config.getPreferenceScreen());
		idle();
	}

	/** The icon grid of one page of the picker. */
	private static GridView grid(BarMemoIconActivity icons, int page) {
		// Returns null when no fragment shows that page, and the last match wins if several do.
		GridView grid = null;
		for (androidx.fragment.app.Fragment fragment : icons.getSupportFragmentManager().getFragments()) {
			if (((IconGridFragment) fragment).page == page) {
				grid = ((IconGridFragment) fragment).gridView;
			}
		}
		return grid;
	}

	@Test
	public void editingAMemoReturnsItsNewStyleToTheListAndNotification() {
		((ToggleButton) row(list, 1).findViewById(R.id.toggleMemo1)).performClick();
		// Memo 1 was turned on just before, so notification 2 is checked after the edit.
		BarMemoConfigActivity config = editRow(1);

		click(config, "key_barmemo_memo_title");
		BarMemoNewTextActivity text = next(config, BarMemoNewTextActivity.class).get();
		EditText edit = text.findViewById(R.id.editText);
		assertEquals("Memo", edit.getText().toString());
		edit.setText("Milk");
		text.findViewById(R.id.buttonOK).performClick();
		returnResult(config, text);

		click(config, "key_barmemo_back_color");
		BarMemoColorPickerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.color_picker_view);
		// Setting the colour picker and then pressing its OK button sets the background colour.
		picker.setColor(0xFF336699, true);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();

		Preference size = config.findPreference("key_barmemo_title_size");
		// The size preference's row is built directly so its plus button can receive a raw touch
		// down and up.
		View sizeView = size.getView(null, (ListView) config.findViewById(android.R.id.list));
		View plus = sizeView.findViewById(R.id.buttonRight);
		long now = SystemClock.uptimeMillis();
		plus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		plus.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));

		// Font and italic go straight into the change listener rather than through their dialogs.
		config.onPreferenceChange(config.findPreference("key_barmemo_title_font"), "2");
		config.onPreferenceChange(config.findPreference("key_barmemo_title_italic"), true);
		config.findViewById(R.id.buttonOK).performClick();
		returnResult(list, config);

		assertEquals("Milk", list.adapter.getTitle(1));
		assertEquals(0xFF336699, list.adapter.getBackgroundColor(1));
		// One press of plus raises the default title size of 27 to 28.
		assertEquals(28, list.adapter.getTitleSize(1));
		assertEquals(0x211, list.adapter.getTitleStyle(1));
		assertEquals("Milk", posted(2).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Milk", prefs().getString("MEMO_TITLE1", null));
		assertEquals(0xFF336699, prefs().getInt("MEMO_BACK_COLOR", 0));
	}

	@Test
	public void bindingASizeBarLeavesTheOtherRowsAlone() {
		BarMemoConfigActivity config = editRow(0);
		ListView rows = config.findViewById(android.R.id.list);
		boolean[] changed = { false };
		rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		// Building the size row must raise no change notification on the whole preference list.
		config.findPreference("key_barmemo_title_size").getView(null, rows);
		assertFalse(changed[0]);
	}

	@Test
	public void cancellingTheEditorChangesNothing() {
		BarMemoConfigActivity config = editRow(0);
		// A size of 50 is set and then cancelled; the list keeps the default 27 and starts nothing
		// afterwards.
		config.onPreferenceChange(config.findPreference("key_barmemo_title_size"), 50);
		config.findViewById(R.id.buttonCancel).performClick();
		returnResult(list, config);

		assertEquals(27, list.adapter.getTitleSize(0));
		assertFalse(shadowOf(list).getNextStartedActivity() != null);
	}

	@Test
	public void aThemeChangeClosesAndReopensTheEditor() {
		BarMemoConfigActivity config = editRow(2);
		// A theme change finishes the editor, and on its result the list starts a new editor for
		// the same memo index.
		config.onPreferenceChange(config.findPreference("key_barmemo_theme"), "1");
		assertTrue(config.isFinishing());
		returnResult(list, config);

		Intent again = shadowOf(list).getNextStartedActivity();
		assertEquals(BarMemoConfigActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(2, again.getIntExtra("MEMO_INDEX", -1));
	}

	@Test
	public void aPickedCatalogIconShowsInTheRowNotificationAndEditor() {
		((ToggleButton) row(list, 0).findViewById(R.id.toggleMemo1)).performClick();
		row(list, 0).findViewById(R.id.imageIcon).performClick();
		BarMemoIconActivity icons = next(list, BarMemoIconActivity.class).get();
		ViewPager pager = icons.findViewById(R.id.pager);
		TitlePageIndicator indicator = icons.findViewById(R.id.indicator);
		// The pager holds 21 icon pages, and page 1 is the one titled Coquette.
		assertEquals(21, pager.getAdapter().getCount());

		pager.setCurrentItem(1);
		idle();
		assertEquals(1, indicator.getCurrentPage());
		assertEquals("Coquette", indicator.getTitle(1).toString());
		// Clicking the third cell picks that icon, finishes the picker and records page 1 as the
		// last page used.
		grid(icons, 1).getChildAt(2).performClick();
		assertTrue(icons.isFinishing());
		assertEquals(1, prefs().getInt("ICON_PAGE", -1));
		returnResult(list, icons);

		// The result names the icon, so its drawable id is looked up by name; it must fall inside
		// the expected catalog range, and the app's own icon must lie below that range.
		int picked = app().getResources().getIdentifier(MemoIconCatalog.getCoquetteName(2), "drawable", app().getPackageName());
		assertTrue(picked >= 0x7f08006c && picked <= 0x7f080516);
		assertTrue(R.drawable.icon < 0x7f08006c);
		assertEquals(picked, list.adapter.getIconResource(0));
		// A picked catalog icon is reported with size 3, and the same drawable shows in the row,
		// as the notification's small icon and on the editor's icon preference.
		assertEquals(3, list.adapter.getIconSize(0));
		assertEquals(picked, shadowOf(((android.widget.ImageView) row(list, 0).findViewById(R.id.imageIcon)).getDrawable()).getCreatedFromResId());
		assertEquals(picked, posted(1).getSmallIcon().getResId());

		BarMemoConfigActivity config = editRow(0);
		assertEquals(picked, shadowOf(config.findPreference("key_barmemo_icon").getIcon()).getCreatedFromResId());
	}

	@Test
	public void theIconPickerStillPicksAfterItIsRecreated() {
		row(list, 0).findViewById(R.id.imageIcon).performClick();
		ActivityController<BarMemoIconActivity> controller = next(list, BarMemoIconActivity.class);
		((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		// Recreating the picker rebuilds its fragments; the grid for page 1 must still pick and
		// return the icon name under MEMO_ICON_STRING.
		BarMemoIconActivity icons = controller.recreate().get();

		grid(icons, 1).getChildAt(2).performClick();
		assertTrue(icons.isFinishing());
		assertEquals(MemoIconCatalog.getCoquetteName(2), shadowOf(icons).getResultIntent().getStringExtra("MEMO_ICON_STRING"));
	}

	@Test
	public void theEditorsPreferencesReachTheirTargets() {
		BarMemoConfigActivity config = editRow(0);

		click(config, "config_etc_license");
		assertEquals(config.getString(R.string.str_icon_license_title), shadowOf((AlertDialog) dialog()).getTitle().toString());

		click(config, "config_etc_email");
		// Email opens a SENDTO intent, share opens a chooser whose text holds the app's store id,
		// rate opens a market URI and other opens the URL resource.
		assertEquals(Intent.ACTION_SENDTO, shadowOf(config).getNextStartedActivity().getAction());
		click(config, "config_etc_share");
		Intent share = shadowOf(config).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=wan.util.barmemo"));
		click(config, "config_etc_rate");
		assertEquals("market://details?id=wan.util.barmemo", shadowOf(config).getNextStartedActivity().getDataString());
		click(config, "config_etc_other");
		assertEquals(config.getString(R.string.str_config_etc_market_other_url), shadowOf(config).getNextStartedActivity().getDataString());

		// storeChooserEnabled is static, so finally restores it to keep later tests unaffected;
		// while it is on, rate first asks which store to use, and the positive button opens the
		// alternative store URL.
		BarMemoListActivity.storeChooserEnabled = true;
		try {
			click(config, "config_etc_rate");
			press(dialog(), DialogInterface.BUTTON_POSITIVE);
			assertEquals(config.getString(R.string.str_config_etc_tstore_url), shadowOf(config).getNextStartedActivity().getDataString());
		} finally {
			BarMemoListActivity.storeChooserEnabled = false;
		}
	}

	@Test
	public void importanceRebuildsTheChannelAndRepostsTheMemos() {
		((ToggleButton) row(list, 0).findViewById(R.id.toggleMemo1)).performClick();
		// The old channel id is kept to show that a change of importance produces a channel with a
		// new id.
		String before = BarMemoApplication.channelId;
		BarMemoConfigActivity config = editRow(0);
		config.onPreferenceChange(config.findPreference("key_barmemo_importance"), "0");

		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertFalse(before.equals(BarMemoApplication.channelId));
		// Importance "0" gives IMPORTANCE_HIGH on the new channel, and memo 0's notification is
		// posted again on it.
		assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(BarMemoApplication.channelId).getImportance());
		assertEquals(BarMemoApplication.channelId, posted(1).getChannelId());
	}

	@Test
	public void theBackupFileNameMustSuitWindows() {
		BarMemoNewFileActivity file = launch(BarMemoNewFileActivity.class, new Intent().putExtra("BACKUP_FILE", "memo.txt")).get();
		EditText name = file.findViewById(R.id.editText);

		// nul is a reserved device name on Windows, so the name is refused with a toast and the
		// screen stays open.
		name.setText("nul.txt");
		file.findViewById(R.id.buttonOK).performClick();
		assertFalse(file.isFinishing());
		assertEquals(file.getString(R.string.str_file_name_is_not_valid), ShadowToast.getTextOfLatestToast());

		// A name with a space is accepted: the screen finishes with RESULT_OK and returns the name
		// under BACKUP_FILE.
		name.setText("memos 2026.txt");
		file.findViewById(R.id.buttonOK).performClick();
		assertTrue(file.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(file).getResultCode());
		assertEquals("memos 2026.txt", shadowOf(file).getResultIntent().getStringExtra("BACKUP_FILE"));
	}
}

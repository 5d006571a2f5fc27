/*
 * Robolectric tests that drive the memo list screen through its user flows: the first launch,
 * saving and reloading, adding or cancelling a memo, the notification toggles, moving, deleting,
 * sharing, resetting, the license and quit screens, and the notification-settings, rating and
 * update prompts. Memo state lives in static lists on BarMemoListActivity, such as titles, and in
 * preferences keyed MEMO_NUM, MEMO_ID and index-suffixed keys like MEMO_CONTENT3. Tests change the
 * lists directly and then call saveMemos or loadMemoItems so the preferences or the adapter pick
 * up the change. The rating and update tests launch without networkDown because those prompts need
 * the network.
 */
package wan.util.barmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wan.util.barmemo.AppDriver.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

	/** Launches go offline unless a test needs the network. */
	private static BarMemoListActivity openOffline() {
		// The network must be down before openList, because the launch itself acts on it: with RUN
		// at 29, an offline launch sets RUN to 25 instead of showing the rating dialog.
		networkDown();
		return openList();
	}

	@Test
	public void openingTheAppShowsTheDefaultsChannelBannerAndService() {
		BarMemoListActivity list = openOffline();

		assertEquals(3, rows(list).getChildCount());
		assertEquals("Memo", ((TextView) row(list, 0).findViewById(R.id.textTitle)).getText().toString());
		NotificationChannel channel = ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotificationChannel(BarMemoApplication.channelId);
		assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
		// The ads container holds exactly one child even when offline.
		assertEquals(1, ((RelativeLayout) list.findViewById(R.id.RelativeLayoutAds)).getChildCount());
		assertEquals(BarMemoService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void savedMemosComeBackOnTheNextLaunch() {
		BarMemoListActivity list = openOffline();
		// titles is static, so the change is visible without the adapter; saveMemos persists it,
		// and the second launch reads "Milk" back at index 1.
		BarMemoListActivity.titles.set(1, "Milk");
		list.saveMemos();

		BarMemoListActivity again = openOffline();
		assertEquals("Milk", ((TextView) row(again, 1).findViewById(R.id.textTitle)).getText().toString());
	}

	@Test
	public void addingAMemoAppendsItAndKeepsItsStyle() {
		BarMemoListActivity list = openOffline();
		list.findViewById(R.id.imageAdd).performClick();
		BarMemoNewMemoActivity add = next(list, BarMemoNewMemoActivity.class).get();
		assertEquals(android.view.View.GONE, add.findViewById(R.id.imageButtonTitleVoice).getVisibility());

		((EditText) add.findViewById(R.id.editTitle)).setText("Milk");
		((EditText) add.findViewById(R.id.editContent)).setText("2L");
		add.findViewById(R.id.buttonOK).performClick();
		// The child's result reaches the list only through returnResult, so the appended memo
		// appears only after this call.
		returnResult(list, add);

		assertEquals(4, list.adapter.getCount());
		assertEquals("Milk", list.adapter.getTitle(3));
		assertEquals(4, prefs().getInt("MEMO_NUM", 0));
		assertEquals("2L", prefs().getString("MEMO_CONTENT3", null));
		// MEMO_ID is the new memo's id: 1, 2 and 3 are taken by the defaults, so the smallest free
		// id is 4.
		assertEquals(4, prefs().getInt("MEMO_ID", 0));
	}

	@Test
	public void cancellingTheNewMemoChangesNothing() {
		BarMemoListActivity list = openOffline();
		list.findViewById(R.id.imageAdd).performClick();
		BarMemoNewMemoActivity add = next(list, BarMemoNewMemoActivity.class).get();
		add.findViewById(R.id.buttonCancel).performClick();
		returnResult(list, add);

		assertEquals(3, list.adapter.getCount());
		assertEquals(3, prefs().getInt("MEMO_NUM", 0));
		// A cancel never writes MEMO_ID at all, so the key stays absent.
		assertFalse(prefs().contains("MEMO_ID"));
	}

	@Test
	public void theRowToggleShowsAndHidesTheMemoNotification() {
		BarMemoListActivity list = openOffline();
		ToggleButton toggle = row(list, 1).findViewById(R.id.toggleMemo1);

		toggle.performClick();
		// The notification id is the memo's id, so the default at row 1 posts id 2 and the one at
		// row 2 posts id 3.
		Notification shown = posted(2);
		assertNotNull(shown);
		assertEquals("Memo", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertNotNull(shown.contentView);
		assertNotNull(shown.contentIntent);
		// FLAG_NO_CLEAR keeps the memo in the bar when the user clears notifications.
		assertTrue((shown.flags & Notification.FLAG_NO_CLEAR) != 0);

		toggle.performClick();
		assertNull(posted(2));
		list.saveMemos();
		// The default of true proves MEMO_ON1 was written as false, not merely left missing.
		assertFalse(prefs().getBoolean("MEMO_ON1", true));
	}

	@Test
	public void movingAMemoSwapsRowsAndHidesTheImpossibleMove() {
		BarMemoListActivity list = openOffline();
		BarMemoListActivity.titles.set(0, "First");
		list.loadMemoItems();
		// loadMemoItems rebuilds the adapter from the static lists, and idle lets the looper lay
		// out the new rows before the context menu reads them.
		idle();

		assertEquals(list.getString(R.string.str_down), contextMenu(list, 0).get(0));
		// The last row (index 2) has no "down" entry, since it cannot move further.
		assertFalse(contextMenu(list, 2).contains(list.getString(R.string.str_down)));

		contextMenu(list, 0, R.string.str_down);
		assertEquals("First", BarMemoListActivity.titles.get(1));
		// Ids move with their memos: after row 0 moves down, MEMO_ID0 is 2 and MEMO_ID1 is 1.
		assertEquals(2, prefs().getInt("MEMO_ID0", 0));
		assertEquals(1, prefs().getInt("MEMO_ID1", 0));
	}

	@Test
	public void deletingOneMemoAfterConfirmation() {
		BarMemoListActivity list = openOffline();
		((ToggleButton) row(list, 2).findViewById(R.id.toggleMemo1)).performClick();

		contextMenu(list, 2, R.string.str_delete);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);

		// Deleting the memo also cancels its notification, id 3.
		assertNull(posted(3));
		assertEquals(2, list.adapter.getCount());
		list.saveMemos();
		// MEMO_NUM drops to 2 only once saveMemos runs.
		assertEquals(2, prefs().getInt("MEMO_NUM", 0));
	}

	@Test
	public void sharingOneMemoSendsTitleAndContent() {
		BarMemoListActivity list = openOffline();
		contextMenu(list, 0, R.string.str_share);

		Intent chooser = shadowOf(list).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is "[title]\ncontent".
		assertEquals("[Memo]\nWrite your memo here", send.getStringExtra(Intent.EXTRA_TEXT));

		BarMemoListActivity.titles.set(1, "");
		list.loadMemoItems();
		idle();
		contextMenu(list, 1, R.string.str_share);
		send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// With an empty title, the brackets and the newline are left out and only the content is
		// sent.
		assertEquals("Write your memo here", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void resetRestoresTheThreeDefaults() {
		BarMemoListActivity list = openOffline();
		((ToggleButton) row(list, 0).findViewById(R.id.toggleMemo1)).performClick();
		BarMemoListActivity.titles.set(0, "Milk");
		list.removeMemo(2);
		list.loadMemoItems();

		// Reset is tried after a toggle, a rename and a removal, to show it undoes each of them.
		shadowOf(list).clickMenuItem(R.id.listOptionReset);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);

		// Reset also cancels every posted notification.
		assertTrue(posted().isEmpty());
		assertEquals(3, list.adapter.getCount());
		assertEquals("Memo", list.adapter.getTitle(0));
	}

	@Test
	public void licenseFromTheMenu() {
		BarMemoListActivity list = openOffline();
		shadowOf(list).clickMenuItem(R.id.listOptionLicense);
		assertEquals(list.getString(R.string.str_icon_license_title), shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void quitAsksFirstAndClosesTheList() {
		BarMemoListActivity list = openOffline();
		list.onBackPressed();
		QuitActivity quit = next(list, QuitActivity.class).get();
		Button ok = quit.findViewById(R.id.buttonOK);
		// The OK button starts hidden and appears only after a delay.
		assertFalse(ok.getVisibility() == android.view.View.VISIBLE);

		// Advancing the main looper by 1500 ms is enough for OK to become visible.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
		assertEquals(android.view.View.VISIBLE, ok.getVisibility());
		ok.performClick();
		returnResult(list, quit);
		// OK's result makes the list finish as well.
		assertTrue(list.isFinishing());
	}

	@Test
	public void notificationsOffAskToOpenTheirSettings() {
		// Notifications are disabled before the launch, so the list shows its prompt on opening.
		shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
		BarMemoListActivity list = openOffline();

		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		Intent settings = shadowOf(list).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
		assertEquals(app().getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
	}

	@Test
	public void everyThirtiethRunAsksForARatingWhenOnline() {
		prefs().edit().putInt("RUN", 29).commit();
		// The launch is online, so with RUN at 29 the rating dialog shows.
		BarMemoListActivity list = launch(BarMemoListActivity.class, new Intent()).get();
		AlertDialog rating = dialog();
		assertEquals(list.getString(R.string.str_rate_title), shadowOf(rating).getTitle().toString());

		press(rating, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(prefs().getBoolean("RATING_DONE", false));
		// Pressing the neutral button marks the rating done and sets RUN back to 25.
		assertEquals(25, prefs().getInt("RUN", 0));
	}

	@Test
	public void offlineOrLaterPutsTheRatingFiveRunsOff() {
		prefs().edit().putInt("RUN", 29).commit();
		openOffline();
		assertEquals(25, prefs().getInt("RUN", 0));
	}

	@Test
	public void aNewerStoreVersionOffersTheUpdateUntilDeclined() throws Exception {
		System.setProperty("store.page", "<div>Data can\u2019t be deleted</div><div>Version</div><div>0.6.99</div>");
		try {
			BarMemoListActivity list = launch(BarMemoListActivity.class, new Intent()).get();
			// The version check runs on updateThread; joining it ensures the dialog exists before
			// dialog() is called.
			list.updateThread.join();
			AlertDialog update = dialog();
			// The message ends with the installed version, 0.6.41, and the parsed latest, 0.6.99.
			assertTrue(shadowOf(update).getMessage().toString().endsWith("0.6.41\nLatest version: 0.6.99"));

			press(update, DialogInterface.BUTTON_NEUTRAL);
			// Declining stores the offered version's last part, 99, in UPDATE_DONE.
			assertEquals(99, prefs().getInt("UPDATE_DONE", 0));
		} finally {
			// Clearing the property in finally keeps the page text from leaking into later tests.
			System.clearProperty("store.page");
		}
	}
}

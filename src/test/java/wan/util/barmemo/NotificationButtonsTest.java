/*
 * Tests the buttons inside a memo's notification view, using setup that turns on the memos at rows
 * 0 and 2, so notifications 1 and 3 are posted and saved.
 */
package wan.util.barmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static wan.util.barmemo.AppDriver.*;

import android.app.Notification;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationButtonsTest {

	private BarMemoListActivity list;

	@Before
	public void showTwoMemos() {
		networkDown();
		list = openList();
		((ToggleButton) row(list, 0).findViewById(R.id.toggleMemo1)).performClick();
		((ToggleButton) row(list, 2).findViewById(R.id.toggleMemo1)).performClick();
		list.saveMemos();
	}

	@Test
	public void theRemoveButtonTurnsTheMemoOff() {
		// The click goes to a view inside notification 3's RemoteViews, not to the list screen.
		click(posted(3).contentView, R.id.imageRemove);

		assertNull(posted(3));
		assertEquals(1, posted().size());
		assertFalse(prefs().getBoolean("MEMO_ON2", true));
		assertFalse(list.adapter.isChecked(2));
		// Turning a memo off from the notification updates the preference, the adapter and the
		// row's toggle together.
		assertFalse(((ToggleButton) row(list, 2).findViewById(R.id.toggleMemo1)).isChecked());
	}

	@Test
	public void theEditButtonChangesOnlyThatMemo() {
		BarMemoListActivity.titles.set(1, "Untouched");
		list.saveMemos();
		click(posted(3).contentView, R.id.imageEdit);
		Intent edit = shadowOf(app()).getNextStartedActivity();
		// The editor is launched by hand with the intent the edit button started, so it gets
		// exactly the extras the notification built.
		BarMemoNewTitleContentActivity editor = launch(BarMemoNewTitleContentActivity.class, edit).get();

		((EditText) editor.findViewById(R.id.editTitle)).setText("Milk");
		((EditText) editor.findViewById(R.id.editContent)).setText("2L");
		editor.findViewById(R.id.buttonOK).performClick();
		// idle lets the saved edit reach the list and the notification before the assertions.
		idle();

		assertEquals("Milk", prefs().getString("MEMO_TITLE2", null));
		assertEquals("Milk", list.adapter.getTitle(2));
		assertEquals("2L", posted(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Untouched", BarMemoListActivity.titles.get(1));
		// Only memo 3 changes: row 1's title and notification 1 are left as they were.
		assertEquals("Memo", posted(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}
}

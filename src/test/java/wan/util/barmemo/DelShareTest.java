/*
 * Covers the multi-select delete and share screens opened from the list's options menu. The setup
 * titles memos 0 and 2 "A" and "C", gives A the content "b" and C none, and reloads the rows; memo
 * 1 keeps its default title "Memo". Turning memo 2 on posts notification 3, which the delete tests
 * then follow.
 */
package wan.util.barmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wan.util.barmemo.AppDriver.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DelShareTest {

	private BarMemoListActivity list;

	@Before
	public void openTheList() {
		networkDown();
		list = openList();
		BarMemoListActivity.titles.set(0, "A");
		BarMemoListActivity.contents.set(0, "b");
		BarMemoListActivity.titles.set(2, "C");
		BarMemoListActivity.contents.set(2, "");
		list.loadMemoItems();
		idle();
	}

	@Test
	public void deletingSeveralRemovesTheChosenMemos() {
		((ToggleButton) row(list, 2).findViewById(R.id.toggleMemo1)).performClick();
		// Memo 2 was just turned on, so notification 3 exists and the delete must cancel it.
		shadowOf(list).clickMenuItem(R.id.listOptionDel);
		DelActivity del = next(list, DelActivity.class).get();

		shadowOf(del.listView).performItemClick(0);
		shadowOf(del.listView).performItemClick(2);
		del.findViewById(R.id.imageDel).performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		returnResult(list, del);

		// Deleting memos 0 and 2 leaves only the default-titled memo, removes notification 3 and
		// stores a count of 1.
		assertEquals(1, list.adapter.getCount());
		assertEquals("Memo", list.adapter.getTitle(0));
		assertNull(posted(3));
		assertEquals(1, prefs().getInt("MEMO_NUM", 0));
	}

	@Test
	public void afterADeleteALaterMemosRemoveButtonTurnsThatMemoOff() {
		((ToggleButton) row(list, 2).findViewById(R.id.toggleMemo1)).performClick();
		shadowOf(list).clickMenuItem(R.id.listOptionDel);
		DelActivity del = next(list, DelActivity.class).get();
		shadowOf(del.listView).performItemClick(0);
		del.findViewById(R.id.imageDel).performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		returnResult(list, del);

		// The remove button on notification 3 still finds its memo after the shift from position 2
		// to 1, turning off row 1 and MEMO_ON1.
		click(posted(3).contentView, R.id.imageRemove);
		assertFalse(list.adapter.isChecked(1));
		assertFalse(prefs().getBoolean("MEMO_ON1", true));
	}

	@Test
	public void selectAllThenNoneAndTheDeleteButtonAsksNothing() {
		shadowOf(list).clickMenuItem(R.id.listOptionDel);
		DelActivity del = next(list, DelActivity.class).get();

		// The select-all row toggles: the first press picks all three memos and the second clears
		// them.
		del.findViewById(R.id.relativeLayoutSelectAll).performClick();
		assertEquals(3, del.adapter.getSelectedItems().size());
		del.findViewById(R.id.relativeLayoutSelectAll).performClick();
		assertTrue(del.adapter.allSelected(false));

		// Clearing recorded dialogs first lets the null check prove that deleting with nothing
		// chosen opens no confirmation.
		ShadowAlertDialog.reset();
		del.findViewById(R.id.imageDel).performClick();
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertFalse(del.isFinishing());
	}

	@Test
	public void sharingSeveralJoinsThemWithSeparators() {
		shadowOf(list).clickMenuItem(R.id.listOptionShare);
		ShareActivity share = next(list, ShareActivity.class).get();

		shadowOf(share.listView).performItemClick(0);
		shadowOf(share.listView).performItemClick(2);
		share.findViewById(R.id.imageShare).performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		returnResult(list, share);

		// The list launches a chooser, and the wrapped send intent holds the joined text.
		Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Each memo becomes its bracketed title, then its content line if it has one, then a line
		// of dashes; C's empty content adds no line.
		assertEquals("[A]\nb\n--------------------\n[C]\n--------------------\n", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}

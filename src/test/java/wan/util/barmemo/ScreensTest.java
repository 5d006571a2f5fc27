/*
 * Checks that each activity in the app opens without finishing and shows its ads container. The
 * list screen is opened first; the screens it starts are opened with the very intents the list
 * built, and the rest get extras written here.
 */
package wan.util.barmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every activity of the manifest opens with its layout and banner, given the extras its callers
 * pass.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void networkDown() {
		// Every screen opens with the network down, so no launch-time prompt depends on network
		// state.
		AppDriver.networkDown();
	}

	private Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup runs the full create-start-resume cycle, so a screen that rejects its extras would
		// already be finishing.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		assertFalse(activity.isFinishing());
		assertNotNull(activity.findViewById(R.id.RelativeLayoutAds));
		return activity;
	}

	private Intent screen(Class<? extends Activity> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	@Test
	public void launcherShowsTheThreeDefaultMemos() throws Exception {
		Activity list = open(screen(BarMemoListActivity.class));
		assertEquals(3, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void childScreensOpenWithTheirCallersExtras() throws Exception {
		BarMemoListActivity list = (BarMemoListActivity) open(screen(BarMemoListActivity.class));
		list.saveMemos();

		list.addMemo();
		// The list builds each intent itself, so these checks use the callers' real extras, not
		// guessed ones.
		open(shadowOf(list).getNextStartedActivity());
		list.openEditor(1);
		open(shadowOf(list).getNextStartedActivity());
		list.openDeleteScreen();
		open(shadowOf(list).getNextStartedActivity());
		list.shareApp();
		open(shadowOf(list).getNextStartedActivity());
		list.onBackPressed();
		open(shadowOf(list).getNextStartedActivity());

		// These screens are opened with extras written here, in the form each one expects.
		open(screen(BarMemoIconActivity.class).putExtra("MEMO_INDEX", 1));
		open(screen(BarMemoNewTextActivity.class).putExtra("MEMO_TEXT", "Title").putExtra("MEMO_EDIT", "Milk"));
		open(screen(BarMemoNewFileActivity.class).putExtra("BACKUP_FILE", "memo.txt"));
		open(screen(BarMemoNewTitleContentActivity.class).putExtra("EDIT_INDEX", 0).putExtra("EDIT_TITLE", "Milk")
				.putExtra("EDIT_CONTENT", "2L"));
	}
}

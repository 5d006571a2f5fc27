package wan.util.barmemo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * Drives the app in tests the way Android does: screens from intents, results handed back to the
 * caller, services from the intents that start them.
 */
final class AppDriver {

	private AppDriver() {
	}

	/**
	 * Web requests never leave the process: the store page is served from the "store.page"
	 * property, every other host reports the network down.
	 */
	static {
		try {
			URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) {
					return new URLConnection(url) {
						@Override
						public void connect() {
						}

						@Override
						public InputStream getInputStream() throws IOException {
							if (!url.getHost().equals("play.google.com")) {
								throw new ConnectException("no network in tests: " + url);
							}
							return new ByteArrayInputStream(System.getProperty("store.page", "").getBytes(StandardCharsets.UTF_8));
						}
					};
				}
			} : null);
		} catch (Error alreadySet) {
			// set by an earlier sandbox of this JVM
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	static void networkDown() {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		network.setActiveNetworkInfo(null);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
		intent.setClass(app(), type);
		return Robolectric.buildActivity(type, intent).setup();
	}

	static BarMemoListActivity openList() {
		return launch(BarMemoListActivity.class, new Intent(Intent.ACTION_MAIN)).get();
	}

	/** The screen the given one started last, opened from that intent over the paused caller. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		new Instrumentation().callActivityOnPause(from);
		return launch(type, intent);
	}

	/** Hands the finished child's result to the screen that started it, which then resumes. */
	static void returnResult(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		if (!parent.isFinishing()) {
			new Instrumentation().callActivityOnResume(parent);
		}
		idle();
	}

	static ListView rows(Activity activity) {
		return activity.findViewById(R.id.list);
	}

	static View row(Activity activity, int position) {
		ListView list = rows(activity);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static List<Notification> posted() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	static Notification posted(int id) {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	static AlertDialog dialog() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses a dialog button; the dialog hands the click on through the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	/** Long-presses a row: the titles of its context menu. */
	static List<String> contextMenu(Activity activity, int position) {
		rows(activity).showContextMenuForChild(row(activity, position));
		ListView items = dialog().getListView();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			titles.add(items.getAdapter().getItem(i).toString());
		}
		return titles;
	}

	/** Long-presses a row and picks the context menu item with that title. */
	static void contextMenu(Activity activity, int position, int title) {
		int index = contextMenu(activity, position).indexOf(activity.getString(title));
		shadowOf(dialog()).clickOnItem(index);
		idle();
	}

	private static final List<ServiceController<BarMemoService>> services = new ArrayList<>();

	/** Starts the service the way the app asked for it last. */
	static BarMemoService startedService() {
		Intent intent = shadowOf(app()).getNextStartedService();
		assertNotNull(intent);
		ServiceController<BarMemoService> service = Robolectric.buildService(BarMemoService.class, intent);
		services.add(service);
		return service.create().startCommand(0, 1).get();
	}

	/** Ends the services a test started, so that none listens on into the next test. */
	static void stopServices() {
		for (ServiceController<BarMemoService> service : services) {
			service.destroy();
		}
		services.clear();
	}

	/** A new process: none of the list screen's static state exists yet. */
	static void freshProcess() {
		BarMemoListActivity.appContext = null;
		BarMemoListActivity.enabledFlags = null;
		BarMemoListActivity.memoIds = null;
		BarMemoListActivity.icons = null;
		BarMemoListActivity.iconNames = null;
		BarMemoListActivity.iconSizes = null;
		BarMemoListActivity.titles = null;
		BarMemoListActivity.contents = null;
		BarMemoListActivity.titleColors = null;
		BarMemoListActivity.contentColors = null;
		BarMemoListActivity.backColors = null;
		BarMemoListActivity.titleSizes = null;
		BarMemoListActivity.titleFonts = null;
		BarMemoListActivity.contentSizes = null;
		BarMemoListActivity.contentFonts = null;
	}

	/** Clicks a view of a notification or widget layout, which sends its PendingIntent. */
	static void click(RemoteViews views, int id) {
		View layout = views.apply(app(), new FrameLayout(app()));
		layout.findViewById(id).performClick();
		idle();
	}
}

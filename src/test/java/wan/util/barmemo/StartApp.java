/*
 * Runs the launcher activity outside the test suite and reports what it shows. main runs the
 * nested Screen test through JUnitCore. That test finds the launcher activity in the manifest,
 * builds it with the network down, prints each memo row and each posted notification, and then
 * draws the window into a PNG.
 */
package wan.util.barmemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as Android does: the application, then the manifest's launcher
 * activity, with the network reported down. Prints what the screen shows and writes it to
 * target/start-screen.png. Run by: mvn -q test-compile exec:java@start
 */
public class StartApp {

	/**
	 * Screen runs under Robolectric's own runner even when started from plain main.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Screen.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		// The exit code is 0 only if the test passed, so a build step can fail on it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Screen {
		@Test
		public void start() throws Exception {
			Context app = RuntimeEnvironment.getApplication();
			AppDriver.networkDown();

			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			// The launcher activity is found through the package manager, so the program follows
			// whatever activity the manifest marks as launcher.
			ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
			launcher.setClassName(app, info.activityInfo.name);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
			Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

			System.out.println("Screen: " + activity.getTitle());
			ListView list = activity.findViewById(R.id.list);
			// Only rows the ListView has laid out as children are printed.
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				System.out.println("  memo " + i + ": [" + ((TextView) row.findViewById(R.id.textTitle)).getText() + "] "
						+ ((TextView) row.findViewById(R.id.textContent)).getText() + " - "
						+ (((ToggleButton) row.findViewById(R.id.toggleMemo1)).isChecked() ? "on" : "off"));
			}
			NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			System.out.println("Notifications posted: " + shadowOf(manager).getAllNotifications().size());
			for (Notification notification : shadowOf(manager).getAllNotifications()) {
				System.out.println("  [" + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "] "
						+ notification.extras.getCharSequence(Notification.EXTRA_TEXT));
			}

			View decor = activity.getWindow().getDecorView();
			// The decor view has a size only after setup has laid it out.
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and its target folder must exist,
			// since FileOutputStream does not create directories.
			File png = new File("target/start-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen written to " + png.getAbsolutePath());
		}
	}
}

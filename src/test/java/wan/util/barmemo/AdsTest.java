/*
 * Checks which banner network each screen shows for the chosen language setting and how a failed
 * banner load is retried. A language type of "2" gives AdFit banners with fixed client ids and "1"
 * gives MAX banners, while WanAds schedules a reload on the main looper after a failure unless the
 * screen has been destroyed.
 */
package wan.util.barmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wan.util.barmemo.AppDriver.*;

import android.content.Intent;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private Locale before;

	/**
	 * The network is switched off before each test, and the default locale is saved so it can be
	 * put back after tests that change the app's language.
	 */
	@Before
	public void keepTheLocale() {
		networkDown();
		before = Locale.getDefault();
	}

	@After
	public void restoreTheLocale() {
		Locale.setDefault(before);
	}

	@Test
	public void koreanScreensShowAdFitBannersSizedByWidth() {
		prefs().edit().putString("config_language_type", "2").commit();
		BarMemoListActivity list = openList();
		// Pressing back on the list starts QuitActivity, which next then opens over the paused
		// list.
		list.onBackPressed();
		next(list, QuitActivity.class);
		// On the quit screen only the AdFit banner exists; its client id and loaded flag are
		// checked.
		assertNull(QuitActivity.ads.maxBanner);
		assertEquals("DAN-42cGtN219UkqF86f", QuitActivity.ads.adfitBanner.getClientId());
		assertTrue(QuitActivity.ads.adLoaded);

		launch(BarMemoNewFileActivity.class, new Intent().putExtra("BACKUP_FILE", "memo.txt"));
		assertEquals("DAN-u87yt05ppauv", BarMemoNewFileActivity.ads.adfitBanner.getClientId());
		assertSame(BarMemoNewFileActivity.ads.container, BarMemoNewFileActivity.ads.adfitBanner.getParent());
	}

	@Test
	public void otherScreensShowMaxBannersSizedByWidth() {
		prefs().edit().putString("config_language_type", "1").commit();
		BarMemoListActivity list = openList();
		list.onBackPressed();
		next(list, QuitActivity.class);
		assertNull(QuitActivity.ads.adfitBanner);
		// The quit screen uses the medium rectangle format at a height of 250, while the file
		// screen uses a standard banner at the banner_height dimension.
		assertSame(MaxAdFormat.MREC, QuitActivity.ads.maxBanner.getAdFormat());
		assertEquals(250, QuitActivity.ads.maxBanner.getLayoutParams().height);

		launch(BarMemoNewFileActivity.class, new Intent().putExtra("BACKUP_FILE", "memo.txt"));
		WanAds ads = BarMemoNewFileActivity.ads;
		assertSame(MaxAdFormat.BANNER, ads.maxBanner.getAdFormat());
		assertEquals(app().getResources().getDimensionPixelSize(R.dimen.banner_height), ads.maxBanner.getLayoutParams().height);
		assertSame(ads.container, ads.maxBanner.getParent());
		assertTrue(ads.adLoaded);
	}

	@Test
	public void aFailedLoadRetriesLaterAndAClosedScreenLoadsNoMore() throws Exception {
		prefs().edit().putString("config_language_type", "1").commit();
		ActivityController<BarMemoNewFileActivity> file = launch(BarMemoNewFileActivity.class, new Intent().putExtra("BACKUP_FILE", "memo.txt"));
		WanAds ads = BarMemoNewFileActivity.ads;
		// The banner's listener is private in MaxAdView, so reflection fetches it to report a
		// failed load by hand.
		Field field = MaxAdView.class.getDeclaredField("listener");
		field.setAccessible(true);
		MaxAdViewAdListener listener = (MaxAdViewAdListener) field.get(ads.maxBanner);

		listener.onAdLoadFailed("1ac97b87965c3c7e", null);
		assertFalse(ads.adLoaded);
		// Advancing the main looper's clock by the reload delay runs the scheduled reload, which
		// succeeds and sets adLoaded again.
		shadowOf(Looper.getMainLooper()).idleFor(WanAds.RELOAD_DELAY_MS, TimeUnit.MILLISECONDS);
		assertTrue(ads.adLoaded);

		listener.onAdLoadFailed("1ac97b87965c3c7e", null);
		// After a second failure the screen is destroyed before the delay passes; even an explicit
		// loadAd then leaves adLoaded false.
		file.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(WanAds.RELOAD_DELAY_MS, TimeUnit.MILLISECONDS);
		ads.maxBanner.loadAd();
		assertFalse(ads.adLoaded);
	}
}

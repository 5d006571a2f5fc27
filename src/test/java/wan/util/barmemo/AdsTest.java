package wan.util.barmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static wan.util.barmemo.AppDriver.*;

import android.content.Intent;

import com.applovin.mediation.MaxAdFormat;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private Locale before;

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
		list.onBackPressed();
		next(list, QuitActivity.class);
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
		assertSame(MaxAdFormat.MREC, QuitActivity.ads.maxBanner.getAdFormat());
		assertEquals(250, QuitActivity.ads.maxBanner.getLayoutParams().height);

		launch(BarMemoNewFileActivity.class, new Intent().putExtra("BACKUP_FILE", "memo.txt"));
		WanAds ads = BarMemoNewFileActivity.ads;
		assertSame(MaxAdFormat.BANNER, ads.maxBanner.getAdFormat());
		assertEquals(app().getResources().getDimensionPixelSize(R.dimen.banner_height), ads.maxBanner.getLayoutParams().height);
		assertSame(ads.container, ads.maxBanner.getParent());
		assertTrue(ads.adLoaded);
	}
}

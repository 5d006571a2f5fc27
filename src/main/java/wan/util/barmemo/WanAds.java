/*
 * Creates one banner ad view inside the activity's RelativeLayoutAds container and starts loading
 * it. It uses an AdFit banner when the default locale language is Korean, and a MAX banner
 * otherwise. A size value in dp, read from the container's layout height or given by the caller,
 * picks among an MREC unit, a wider banner unit and a small one. Load results set adLoaded, and a
 * failed load schedules refreshBanners again through reload. The lifecycle overrides pause, resume
 * and destroy the banner.
 */
package wan.util.barmemo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.Locale;

public class WanAds extends Activity{
    public com.kakao.adfit.ads.ba.BannerAdView adfitBanner = null;
    public com.applovin.mediation.ads.MaxAdView maxBanner = null;
    public boolean adLoaded = false;
    /**
     * Stays -1 until an init method sets it. A value of 0 or less means no size is known, and unit
     * choice then falls back to screen size and density.
     */
    public int dpWidth = -1;
	public Context context;
	public RelativeLayout container;

	// Converts a pixel size to dp
	public static int toDp(Context ctx, int pix) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Example: 300 px at 480 dpi gives 300 / 3.0 = 100 dp, and the cast truncates toward zero.
		return (int) (pix / (dm.densityDpi / 160f));
	}
	public static boolean isHighDensity(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Since density is densityDpi / 160, the 2.5 threshold means 400 dpi and above.
		return dm.density >= 2.5;
	}
	public static boolean isLargeScreen(Context ctx) {
		Configuration cfg = ctx.getResources().getConfiguration();
		// The size bits are masked out and compared as ordered constants, so both large and
		// extra-large screens count.
		return (cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * When true, refreshBanners hides the banner views instead of loading them.
	 */
	boolean hideAds = false;
	/**
	 * The context must be an Activity whose layout holds R.id.RelativeLayoutAds, because
	 * initFromView casts it and looks the container up there.
	 */
	public WanAds(Context con){
		this.context = con;
		initFromView();
	}
	public WanAds(Context con, int dpW){
		this.context = con;
		initWithWidth(dpW);
	}
	/**
	 * Called after creation and again from both load-failure callbacks, which post it through
	 * reload so a failed load starts a new one only after RELOAD_DELAY_MS.
	 */
	public void refreshBanners(Context ctx){
		if(adfitBanner != null){
	       if(hideAds) adfitBanner.setVisibility(View.GONE);
	       else adfitBanner.loadAd();
		}
		if(maxBanner != null){
	       if(hideAds) maxBanner.setVisibility(View.GONE);
	       else maxBanner.loadAd();
		}
	}
	/** A failed load is tried again through reload after this delay. */
	static final long RELOAD_DELAY_MS = 30000;
	final Runnable reload = new Runnable() {
		public void run() { refreshBanners(context); }
	};
    /**
     * Both views are destroyed here, and a reload still waiting is dropped. Only the AdFit view is
     * paused and resumed; the MAX view is not touched by those hooks.
     */
    public void destroyBanner() {
        if (adfitBanner != null) { adfitBanner.removeCallbacks(reload); adfitBanner.destroy(); }
        if (maxBanner != null) { maxBanner.removeCallbacks(reload); maxBanner.destroy(); }
    }
	protected void pauseBanner() {
        if (adfitBanner != null) adfitBanner.pause();
	}
	public void resumeBanner() {
		if(adfitBanner != null) adfitBanner.resume();
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		destroyBanner();
	}
	@Override
	protected void onPause() {
		super.onPause();
		pauseBanner();
	}
	@Override
	public void onResume(){
		super.onResume();
		resumeBanner();
	}
	public void createKakaoBanner(final Context ctx){
		BannerAdView ba = new BannerAdView(ctx);
		adfitBanner = ba;
		// Example: on a normal phone, a dpWidth of 120 fails the MREC test but meets the 105
		// threshold, so the middle unit is used. A dpWidth of -1 on a 420 dpi screen reaches the
		// middle unit through the high-density test.
		if (dpWidth >= 250) {
			ba.setClientId("DAN-42cGtN219UkqF86f"); // for MREC
		} else if (isLargeScreen(ctx) || dpWidth >= 105 || (dpWidth <= 0 && isHighDensity(ctx))) {
			adfitBanner.setClientId("DAN-URa13rh4V3fMT5lO");
		} else {
			adfitBanner.setClientId("DAN-u87yt05ppauv");
		}
		adfitBanner.setAdListener(new AdListener(){
			@Override
			public void onAdFailed(int errorCode) {
			   adLoaded = false;
			   try {
					adfitBanner.postDelayed(reload, RELOAD_DELAY_MS);
				} catch (Exception e) { }
			}
			@Override
			public void onAdLoaded() {
			   adLoaded = true;
			}
			@Override
			public void onAdClicked() { }
		});
		// Any exception from addView is ignored, which leaves the banner created but not attached.
		try {
			container.addView(adfitBanner);
		} catch (Exception e) { }
	}
	public void initFromView(){
		if(context == null) return;
		container = (RelativeLayout)((Activity)context).findViewById(R.id.RelativeLayoutAds);
		// The container's layout height in pixels becomes dpWidth. MATCH_PARENT and WRAP_CONTENT
		// are negative and are kept as they are.
		int px = container.getLayoutParams().height;
		dpWidth = (px > 0) ? toDp(context, px) : px;
		// Only one network's view is created, so the other field stays null. refreshBanners,
		// destroyBanner and the pause and resume hooks all check for that.
		if(Locale.getDefault().getLanguage().equals("ko")) {
			createKakaoBanner(context);
		} else {
			createMaxBanner(context);
		}
		refreshBanners(context);
	}
	public void initWithWidth(int dpW){
		if(context == null) return;
		container = (RelativeLayout)((Activity)context).findViewById(R.id.RelativeLayoutAds);
		dpWidth = dpW;
		if(Locale.getDefault().getLanguage().equals("ko")) {
			createKakaoBanner(context);
		} else {
			createMaxBanner(context);
		}
		refreshBanners(context);
	}
	public void createMaxBanner(final Context ctx) {
		// The width stays MATCH_PARENT for ordinary banners. Only the MREC case sets both sides,
		// 300 by 250 dp converted to pixels.
		int width = FrameLayout.LayoutParams.MATCH_PARENT;
		int height;
		if (dpWidth >= 250) {
			maxBanner = new MaxAdView("f8a627b96abb5ced", MaxAdFormat.MREC);
			width = AppLovinSdkUtils.dpToPx((Activity)ctx, 300);
			height = AppLovinSdkUtils.dpToPx((Activity)ctx, 250);
		} else {
			if (isLargeScreen(ctx) || dpWidth >= 105 || (dpWidth <= 0 && isHighDensity(ctx))) {
			    maxBanner = new MaxAdView("1ac97b87965c3c7e");
			} else {
			    maxBanner = new MaxAdView("1ac97b87965c3c7e");
			}
			height = ctx.getResources().getDimensionPixelSize(R.dimen.banner_height);
		}
		maxBanner.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		maxBanner.setBackgroundColor(Color.TRANSPARENT);
		maxBanner.setListener(new MaxAdViewAdListener() {
			@Override
			public void onAdLoaded(MaxAd ad) {
				adLoaded = true;
			}
			@Override
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				adLoaded = false;
				try {
					maxBanner.postDelayed(reload, RELOAD_DELAY_MS);
				} catch (Exception e) { }
			}
			@Override public void onAdDisplayed(MaxAd ad) { }
			@Override public void onAdDisplayFailed(MaxAd ad, MaxError error) { }
			@Override public void onAdHidden(MaxAd ad) { }
			@Override public void onAdClicked(MaxAd ad) { }
			@Override public void onAdExpanded(MaxAd ad) { }
			@Override public void onAdCollapsed(MaxAd ad) { }
		});
		try {
			container.addView(maxBanner);
		} catch (Exception e) { }
	}
}

/*
 * Robolectric tests drive the exposure tracker, viewability monitor, calculator, foreground
 * tracker and accessibility delegates against a real view. Setup lays out a 300 by 100 view at the
 * top left of a shown activity. Time moves only when idle runs the main looper, so every delay and
 * interval in the code under test fires at exact simulated times. moveAd changes the view's size
 * or left margin and lays it out again before anything is measured.
 */
package com.kakao.adfit.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;

import com.kakao.adfit.ad.ExposureConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExposureTest {

	private Activity activity;
	private FrameLayout screen;
	private View ad;

	@Before
	public void layOutAnAd() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		activity = controller.get();
		screen = new FrameLayout(activity);
		ad = new View(activity);
		screen.addView(ad, new FrameLayout.LayoutParams(300, 100));
		activity.setContentView(screen);
		// Takes the activity to a resumed, visible, focused state so the view is attached and
		// shown before each test.
		controller.start().resume().visible().windowFocusChanged(true);
		// Runs what is already posted, such as the first layout, without moving time forward.
		idle(Duration.ZERO);
	}

	private static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	private void moveAd(int left, int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = left;
		ad.setLayoutParams(params);
		idle(Duration.ZERO);
	}

	private ExposureTracker tracker(List<String> events) {
		ExposureTracker.Builder builder = new ExposureTracker.Builder("ad", ad);
		builder.setExposureConfig(new ExposureConfig(1000, 0.5f));
		// Both callbacks append to one list, so the tests can assert their order and count.
		builder.setOnExposed(() -> { events.add("exposed"); return Unit.INSTANCE; });
		builder.setOnViewable(() -> { events.add("viewable"); return Unit.INSTANCE; });
		return builder.build();
	}

	@Test
	public void trackingReportsExposureThenViewabilityOnce() {
		List<String> events = new ArrayList<>();
		ad.setVisibility(View.INVISIBLE);
		ExposureTracker tracker = tracker(events);
		tracker.startTracking();
		// While the view is invisible nothing is reported, however long the looper runs.
		idle(Duration.ofMillis(600));
		assertTrue(events.isEmpty());

		ad.setVisibility(View.VISIBLE);
		// Once the view is visible, exposed arrives within 500 ms and viewable within a further
		// second.
		idle(Duration.ofMillis(500));
		assertEquals(List.of("exposed"), events);
		idle(Duration.ofMillis(1000));
		assertEquals(List.of("exposed", "viewable"), events);
		// Neither callback repeats later in the same tracking run.
		idle(Duration.ofMillis(3000));
		assertEquals(2, events.size());
	}

	@Test
	public void cancelStopsTrackingAndAStartBeginsAfresh() {
		List<String> events = new ArrayList<>();
		ExposureTracker tracker = tracker(events);
		tracker.startTracking();
		idle(Duration.ofMillis(100));
		// Cancelled after exposed but before viewable, so only exposed is recorded.
		tracker.cancel();
		idle(Duration.ofMillis(3000));
		assertEquals(List.of("exposed"), events);

		// A new start reports both events again from the beginning.
		tracker.startTracking();
		idle(Duration.ofMillis(1600));
		assertEquals(List.of("exposed", "exposed", "viewable"), events);
	}

	@Test
	public void theMonitorSendsRatiosWhileActiveAndZeroWhenStopped() {
		ViewabilityMonitor monitor = new ViewabilityMonitor("ad", ad, 0.5f, 0f, 500L);
		List<Float> first = new ArrayList<>();
		List<Float> second = new ArrayList<>();
		monitor.subscribe(ratio -> { first.add(ratio); return Unit.INSTANCE; });
		Disposable disposable = monitor.subscribe(ratio -> { second.add(ratio); return Unit.INSTANCE; });

		monitor.setActive(true);
		// With the whole view on screen, the first subscriber gets three readings of 1 within 1000
		// ms.
		idle(Duration.ofMillis(1000));
		assertEquals(List.of(1f, 1f, 1f), first);

		disposable.dispose();
		// Half the 300 px width is now off the left edge, so the next reading is 150 × 100 / 300 ×
		// 100 = 0.5.
		moveAd(-150, 300, 100);
		idle(Duration.ofMillis(500));
		assertEquals(0.5f, first.get(first.size() - 1), 0.001f);

		// Stopping sends 0 at once, before any idling, and nothing follows it.
		monitor.setActive(false);
		assertEquals(0f, first.get(first.size() - 1), 0f);
		int sent = first.size();
		idle(Duration.ofMillis(2000));
		assertEquals(sent, first.size());
		// The disposed subscriber keeps only what it received before dispose.
		assertEquals(List.of(1f, 1f, 1f), second);
	}

	@Test
	public void aSubscriptionDisposedDuringADispatchGetsNothingMore() {
		ViewabilityMonitor monitor = new ViewabilityMonitor("ad", ad, 0.5f, 0f, 250L);
		List<Float> second = new ArrayList<>();
		Disposable[] disposable = new Disposable[1];
		// The first subscriber disposes the second during a delivery, and the second must get
		// nothing, not even that same value.
		monitor.subscribe(ratio -> { disposable[0].dispose(); return Unit.INSTANCE; });
		disposable[0] = monitor.subscribe(ratio -> { second.add(ratio); return Unit.INSTANCE; });

		monitor.setActive(true);
		idle(Duration.ofMillis(750));
		assertTrue(second.isEmpty());
	}

	@Test
	public void theRatioIsTheVisibleShareAboveTheMinimums() {
		// A 300 by 100 view meets minimums of 200 by 50, but a minimum of 301 wide or 101 high
		// fails it.
		assertEquals(1f, ExposureCalculator.INSTANCE.calculate(ad, 200, 50, 0f), 0f);
		assertEquals(0f, ExposureCalculator.INSTANCE.calculate(ad, 301, 50, 0f), 0f);
		assertEquals(0f, ExposureCalculator.INSTANCE.calculate(ad, 200, 101, 0f), 0f);

		// A margin of -225 leaves 75 of the 300 px visible: 75 × 100 / 30000 = 0.25, which passes
		// a 0.2 minimum and fails 0.3.
		moveAd(-225, 300, 100);
		assertEquals(0.25f, ExposureCalculator.INSTANCE.calculate(ad, 0.2f), 0.001f);
		assertEquals(0f, ExposureCalculator.INSTANCE.calculate(ad, 0.3f), 0f);

		// Entirely off screen there is no visible rect, so the result is 0.
		moveAd(-400, 300, 100);
		assertEquals(0f, ExposureCalculator.INSTANCE.calculate(ad, 0f), 0f);

		moveAd(0, 300, 100);
		// A gone view is not shown, so the result is 0 before any measuring.
		ad.setVisibility(View.GONE);
		assertEquals(0f, ExposureCalculator.INSTANCE.calculate(ad, 0f), 0f);
	}

	@Test
	public void theForegroundFollowsActivityLifecycles() {
		ForegroundTracker.INSTANCE.ensureRegistered(activity);
		// After registering through the first activity, a second activity's lifecycle is followed
		// from creation to destruction.
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		Activity other = controller.get();
		assertTrue(AppInitializer.INSTANCE.getInitialized());
		assertFalse(ForegroundTracker.INSTANCE.isActivityStarted(other));

		controller.start().resume();
		assertTrue(ForegroundTracker.INSTANCE.isResumed());
		assertTrue(ForegroundTracker.INSTANCE.isActivityStarted(other));

		// A paused activity still counts as started; only stop ends that.
		controller.pause();
		assertFalse(ForegroundTracker.INSTANCE.isResumed());
		assertTrue(ForegroundTracker.INSTANCE.isStarted());

		controller.stop().destroy();
		assertFalse(ForegroundTracker.INSTANCE.isStarted());
		assertFalse(ForegroundTracker.INSTANCE.isActivityStarted(other));
	}

	@Test
	public void clickableAdViewsAnnounceThemselvesAsButtons() {
		// The click delegate reports the view as a Button only while the view is clickable.
		ad.setAccessibilityDelegate(AdAccessibility.INSTANCE.getClickDelegate());
		AccessibilityNodeInfo plain = ad.createAccessibilityNodeInfo();
		assertFalse(Button.class.getName().contentEquals(String.valueOf(plain.getClassName())));

		ad.setClickable(true);
		AccessibilityNodeInfo info = ad.createAccessibilityNodeInfo();
		assertEquals(Button.class.getName(), info.getClassName().toString());
		// AccessibilityAction equality compares ids only, so the empty label here need not match
		// the hint.
		assertTrue(info.getActionList().contains(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, "")));
		String hint = null;
		for (AccessibilityNodeInfo.AccessibilityAction action : info.getActionList()) {
			if (action.getId() == AccessibilityNodeInfo.ACTION_CLICK) {
				hint = String.valueOf(action.getLabel());
			}
		}
		assertEquals(activity.getString(com.kakao.adfit.ads.R.string.adfit_ad_click_hint), hint);

		// The info delegate gives the click action a different hint.
		ad.setAccessibilityDelegate(AdAccessibility.INSTANCE.getInfoClickDelegate());
		info = ad.createAccessibilityNodeInfo();
		for (AccessibilityNodeInfo.AccessibilityAction action : info.getActionList()) {
			if (action.getId() == AccessibilityNodeInfo.ACTION_CLICK) {
				hint = String.valueOf(action.getLabel());
			}
		}
		assertEquals(activity.getString(com.kakao.adfit.ads.R.string.adfit_ad_info_click_hint), hint);
	}
}

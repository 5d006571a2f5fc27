/*
 * Checks the last-element arithmetic of progressions and which random source the platform picks
 * under Robolectric's default SDK.
 */
package ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platformbase.BasePlatform;
import platformrandom.PlatformRandom;
import random.RandomSource;

@RunWith(RobolectricTestRunner.class)
public class RangesTest {

	@Test
	public void theLastElementIsTheLastValueReachedWithoutPassingTheEnd() {
		// Stepping 1, 4, 7 stops because 10 would pass 9, so the result is 7; with step 2 the walk
		// lands on 9 exactly.
		assertEquals(7, ProgressionUtilKt.progressionLastElement(1, 9, 3));
		assertEquals(9, ProgressionUtilKt.progressionLastElement(1, 9, 2));
		assertEquals(-5, ProgressionUtilKt.progressionLastElement(-11, -4, 3));
		// A positive step from 5 to 2 is an empty progression and the end itself comes back;
		// likewise 2 to 4 with step -1 returns 4.
		assertEquals(2, ProgressionUtilKt.progressionLastElement(5, 2, 1));
		// Negative steps walk down: 9, 6, 3 stops before 0 would pass 1, and -1, -3, -5, -7 stops
		// before -9.
		assertEquals(3, ProgressionUtilKt.progressionLastElement(9, 1, -3));
		assertEquals(-7, ProgressionUtilKt.progressionLastElement(-1, -8, -2));
		assertEquals(4, ProgressionUtilKt.progressionLastElement(2, 4, -1));
		assertThrows(IllegalArgumentException.class, () -> ProgressionUtilKt.progressionLastElement(1, 9, 0));
	}

	/**
	 * Twenty draws with more than one distinct value rule out a source stuck on a constant.
	 */
	private static Set<Integer> draws(RandomSource random) {
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 20; i++) {
			seen.add(random.nextInt());
		}
		return seen;
	}

	@Test
	public void thePlatformDrawsFromPlatformRandomOnRecentSdks() {
		RandomSource random = Platform.PLATFORM.defaultRandom();
		assertTrue(random instanceof PlatformRandom);
		assertTrue(draws(random).size() > 1);

		RandomSource base = new BasePlatform().defaultRandom();
		assertNotEquals(PlatformRandom.class, base.getClass());
		assertTrue(draws(base).size() > 1);
	}
}

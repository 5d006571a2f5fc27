/*
 * Provides the platform's random source; every defaultRandom call builds a new generator with its
 * own java.util.Random, so no two callers share generator state.
 */
package platformbase;

import java.util.Random;

import random.RandomSource;
import ranges.PlatformSupport;

public class BasePlatform implements PlatformSupport {

    /**
     * The base default: numbers from a java.util.Random of its own.
     */
    @Override
    public RandomSource defaultRandom() {
        return new JavaRandom();
    }

    private static final class JavaRandom extends RandomSource {
        private final Random random = new Random();

        @Override
        public int nextInt() {
            return random.nextInt();
        }
    }
}

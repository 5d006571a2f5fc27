package ranges;

import random.RandomSource;

/**
 * What a platform supplies to the runtime.
 */
public interface PlatformSupport {
    RandomSource defaultRandom();
}

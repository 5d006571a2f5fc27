package platformrandom;

import java.util.concurrent.ThreadLocalRandom;

import random.RandomSource;

/**
 * Numbers from the calling thread's ThreadLocalRandom.
 */
public final class PlatformRandom extends RandomSource {
    @Override
    public int nextInt() {
        return ThreadLocalRandom.current().nextInt();
    }
}

package scheduler;

/**
 * Singleton time source backed directly by System.nanoTime; the private constructor keeps INSTANCE
 * as the only instance.
 */
public final class NanoTimeSource extends TimeSource {

    public static final NanoTimeSource INSTANCE = new NanoTimeSource();

    private NanoTimeSource() {
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}

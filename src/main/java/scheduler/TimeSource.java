/*
 * Abstract clock whose single method returns a nanosecond reading; NanoTimeSource is one
 * implementation.
 */
package scheduler;

public abstract class TimeSource {
    public abstract long nanoTime();
}

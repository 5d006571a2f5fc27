/*
 * Validates a parallelism level, failing with IllegalArgumentException when it is zero or
 * negative.
 */
package internal;

public abstract class Parallelism {

    /**
     * Refuses a parallelism below 1.
     */
    public static void check(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}

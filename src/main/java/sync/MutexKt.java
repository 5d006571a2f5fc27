/*
 * Factory for MutexImpl instances that also holds symbols used as owner markers.
 */
package sync;

import internal.Symbol;

public abstract class MutexKt {

    private static final Symbol NO_OWNER = new Symbol("NO_OWNER");

    private static final Symbol ALREADY_LOCKED_BY_OWNER = new Symbol("ALREADY_LOCKED_BY_OWNER");

    public static final Mutex createMutex(boolean locked) {
        return new MutexImpl(locked);
    }

    // Bit 0 of the mask selects the default value false for locked.
    public static Mutex createMutex$default(boolean locked, int mask, Object marker) {
        // Example: mask 1 with locked true still passes false, because the mask bit overrides the
        // argument.
        return createMutex((mask & 1) != 0 ? false : locked);
    }

    public static final Symbol getNoOwner() {
        return NO_OWNER;
    }
}

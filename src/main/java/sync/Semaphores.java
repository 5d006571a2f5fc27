package sync;

import internal.Symbol;

abstract class Semaphores {

    private static final int SEGMENT_SIZE = 16;

    private static final Symbol CANCELLED = new Symbol("CANCELLED");

    static int segmentSize() {
        return SEGMENT_SIZE;
    }

    /**
     * Marks a waiter's slot whose wait was cancelled.
     */
    static Symbol cancelledSymbol() {
        return CANCELLED;
    }
}

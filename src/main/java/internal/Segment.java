package internal;

import java.util.concurrent.atomic.AtomicInteger;

import continuation.ExecutionContext;

/**
 * One block of slots in a list of segments, linked to the blocks before and after it. Once every
 * slot has been cleaned and no pointer refers to it, the segment leaves the list.
 */
public abstract class Segment {
    public final long id;
    private final int pointers;
    private final AtomicInteger cleaned = new AtomicInteger();
    private volatile Segment prev;
    private volatile Segment next;

    public Segment(long id, Segment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.pointers = pointers;
        if (prev != null) {
            prev.next = this;
        }
    }

    public abstract int getNumberOfSlots();

    public abstract void onCancellation(int index, Throwable cause, ExecutionContext context);

    public final Segment getNext() {
        return next;
    }

    public final boolean isRemoved() {
        return cleaned.get() >= getNumberOfSlots() && pointers == 0;
    }

    /**
     * Counts one more cleaned slot and unlinks the segment once it is removed.
     */
    public void onSlotCleaned() {
        cleaned.incrementAndGet();
        if (isRemoved()) {
            Segment before = prev;
            Segment after = next;
            if (before != null) {
                before.next = after;
            }
            if (after != null) {
                after.prev = before;
            }
        }
    }
}

/*
 * One segment in a chain of Segment objects that holds an atomic array of slots sized by
 * Semaphores.segmentSize. When a slot is cancelled, the slot is overwritten with the cancelled
 * symbol and the base segment is told it was cleaned.
 */
package sync;

import internal.Segment;
import internal.Symbol;

import java.util.concurrent.atomic.AtomicReferenceArray;

import continuation.ExecutionContext;

final class SemaphoreSegment extends Segment {

    private final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.slots = new AtomicReferenceArray(Semaphores.segmentSize());
    }

    @Override
    public int getNumberOfSlots() {
        // This count and the array length set in the constructor both come from segmentSize, so
        // they stay equal.
        return Semaphores.segmentSize();
    }

    @Override
    public void onCancellation(int index, Throwable cause, ExecutionContext context) {
        Symbol cancelled = Semaphores.cancelledSymbol();
        // The slot is overwritten before onSlotCleaned is called, so the base class is notified
        // only after the cancelled symbol is in place.
        getSlots().set(index, cancelled);
        onSlotCleaned();
    }

    public final AtomicReferenceArray getSlots() {
        return this.slots;
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}

/*
 * Every field is guarded by the monitor on this. lock either takes a free mutex or writes a waiter
 * at index enqueued. unlock passes ownership straight to the oldest waiter still present, so the
 * mutex stays locked while such a waiter exists. Waiter index i lives in segment i / segmentSize
 * at slot i % segmentSize; with a size of 16, index 35 is slot 3 of segment 2.
 */
package sync;

import continuation.Continuation;
import intrinsics.CoroutineImpl;
import kotlin.Unit;

/**
 * A mutex whose waiters queue in SemaphoreSegment slots and get the lock in the order they came.
 * A lock taken at once returns Unit; otherwise lock returns the suspended marker and the waiter's
 * continuation is resumed with Unit when the lock passes to it.
 */
final class MutexImpl implements Mutex {

    private static final class Waiter {
        final Object owner;
        final Continuation continuation;

        Waiter(Object owner, Continuation continuation) {
            this.owner = owner;
            this.continuation = continuation;
        }
    }

    /**
     * True from the moment the lock is taken until an unlock finds no waiter left.
     */
    private boolean locked;
    private Object owner;
    private SemaphoreSegment head = new SemaphoreSegment(0, null, 0);
    private SemaphoreSegment tail = head;
    /**
     * enqueued minus dequeued is the number of slots unlock has not yet visited, cancelled ones
     * included.
     */
    private long enqueued;
    private long dequeued;

    MutexImpl(boolean locked) {
        this.locked = locked;
        this.owner = MutexKt.getNoOwner();
    }

    @Override
    public Object lock(Object owner, Continuation continuation) {
        synchronized (this) {
            if (!locked) {
                locked = true;
                this.owner = owner == null ? MutexKt.getNoOwner() : owner;
                return Unit.INSTANCE;
            }
            // A second lock by the holding owner is refused; a null owner is never checked.
            if (owner != null && owner == this.owner) {
                throw new IllegalStateException("This mutex is already locked by the specified owner: " + owner);
            }
            long index = enqueued++;
            // Appends segments until the tail covers index; each new segment links itself after
            // the old tail.
            while (tail.id < index / Semaphores.segmentSize()) {
                tail = new SemaphoreSegment(tail.id + 1, tail, 0);
            }
            tail.getSlots().set((int) (index % Semaphores.segmentSize()), new Waiter(owner, continuation));
            return CoroutineImpl.getCoroutineSuspended();
        }
    }

    @Override
    public void unlock(Object owner) {
        Waiter next = null;
        synchronized (this) {
            if (!locked) {
                throw new IllegalStateException("This mutex is not locked");
            }
            // A null owner may release the mutex whoever holds it.
            if (owner != null && owner != this.owner) {
                throw new IllegalStateException("This mutex is locked by " + this.owner + ", but " + owner + " is expected");
            }
            while (next == null && dequeued < enqueued) {
                long index = dequeued++;
                while (head.id < index / Semaphores.segmentSize()) {
                    head = (SemaphoreSegment) head.getNext();
                }
                // a cancelled slot was counted as cleaned when it was cancelled
                Object slot = head.getSlots().getAndSet((int) (index % Semaphores.segmentSize()), null);
                // A slot holding anything else, such as the cancelled marker, is skipped and the
                // loop tries the next index.
                if (slot instanceof Waiter) {
                    next = (Waiter) slot;
                    head.onSlotCleaned();
                }
            }
            if (next == null) {
                locked = false;
                this.owner = MutexKt.getNoOwner();
                return;
            }
            // The mutex stays locked and now belongs to the waiter's owner.
            this.owner = next.owner == null ? MutexKt.getNoOwner() : next.owner;
        }
        // Resumed after leaving the monitor, so the woken code runs without this mutex's monitor
        // held.
        next.continuation.resumeWith(Unit.INSTANCE);
    }
}

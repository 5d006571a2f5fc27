/*
 * Drives the suspending mutex by hand: lock returns Unit when it takes the lock at once or the
 * suspended marker when it queues, and each unlock resumes the next queued continuation with Unit.
 * Waiters log their names into resumed, so the tests read the hand-over order from that list.
 */
package sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import continuation.Continuation;
import continuation.ExecutionContext;
import intrinsics.CoroutineImpl;
import kotlin.Unit;

public class MutexTest {

	private final List<String> resumed = new ArrayList<>();

	/**
	 * The continuation has no context; resuming it asserts the result is Unit and records the
	 * name.
	 */
	private Continuation waiter(String name) {
		return new Continuation() {
			@Override
			public ExecutionContext getContext() {
				return null;
			}

			@Override
			public void resumeWith(Object result) {
				assertSame(Unit.INSTANCE, result);
				resumed.add(name);
			}
		};
	}

	@Test
	public void theLockPassesToWaitersInTheOrderTheyCame() {
		Mutex mutex = MutexKt.createMutex(false);
		assertSame(Unit.INSTANCE, mutex.lock("a", waiter("a")));
		assertSame(CoroutineImpl.getCoroutineSuspended(), mutex.lock("b", waiter("b")));
		assertSame(CoroutineImpl.getCoroutineSuspended(), mutex.lock("c", waiter("c")));

		// Unlocking by a hands the lock straight to b, so only b is resumed; c stays queued until
		// b unlocks.
		mutex.unlock("a");
		assertEquals(List.of("b"), resumed);
		mutex.unlock("b");
		mutex.unlock("c");
		assertEquals(List.of("b", "c"), resumed);
		assertSame(Unit.INSTANCE, mutex.lock("a", waiter("a")));
	}

	@Test
	public void ownersAreChecked() {
		Mutex mutex = MutexKt.createMutex(false);
		mutex.lock("a", waiter("a"));
		// Locking again by the holder, unlocking by a non-holder and unlocking a free mutex all
		// throw IllegalStateException.
		assertThrows(IllegalStateException.class, () -> mutex.lock("a", waiter("a")));
		assertThrows(IllegalStateException.class, () -> mutex.unlock("b"));
		mutex.unlock("a");
		assertThrows(IllegalStateException.class, () -> mutex.unlock("a"));
	}

	@Test
	public void manyWaitersSpanSegmentsAndAMutexCanStartLocked() {
		Mutex mutex = MutexKt.createMutex(true);
		// Twice the segment size plus three waiters fill two segments and spill into a third, so
		// hand-over must cross segment boundaries.
		int count = Semaphores.segmentSize() * 2 + 3;
		List<String> expected = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			expected.add("w" + i);
			assertSame(CoroutineImpl.getCoroutineSuspended(), mutex.lock(expected.get(i), waiter(expected.get(i))));
		}
		// The mutex was created locked with a null owner, so unlocking with null releases it to
		// w0; each later unlock passes it on in queue order.
		mutex.unlock(null);
		for (int i = 0; i < count; i++) {
			mutex.unlock(expected.get(i));
		}
		assertEquals(expected, resumed);
		// In the Kotlin default-argument bridge, mask bit 1 marks the first parameter as
		// defaulted, so the true is ignored; the immediate Unit shows the default is unlocked.
		assertSame(Unit.INSTANCE, MutexKt.createMutex$default(true, 1, null).lock(null, waiter("x")));
	}

	@Test
	public void aSegmentWhoseSlotsAreAllCancelledLeavesTheList() {
		SemaphoreSegment first = new SemaphoreSegment(0, null, 0);
		SemaphoreSegment middle = new SemaphoreSegment(1, first, 0);
		SemaphoreSegment last = new SemaphoreSegment(2, middle, 0);
		// Cancelling all but one slot marks them cancelled while the segment stays linked after
		// first.
		for (int i = 0; i < middle.getNumberOfSlots() - 1; i++) {
			middle.onCancellation(i, null, null);
		}
		assertSame(Semaphores.cancelledSymbol(), middle.getSlots().get(0));
		assertSame(middle, first.getNext());

		middle.onCancellation(middle.getNumberOfSlots() - 1, null, null);
		assertSame(last, first.getNext());
	}
}

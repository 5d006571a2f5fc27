/*
 * Exercises the dispatchers through their public entry points: which named threads run blocks,
 * whether blocking tasks make a pool exceed its core size, whether a parallelism-limited view runs
 * blocks one at a time in order, and whether the task context is notified after each task. Every
 * wait is a latch with a timeout, so a block that never runs fails an assertion instead of hanging
 * the test.
 */
package scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import coroutines.DispatcherBase;

public class SchedulerTest {

	/** Runs count blocks on dispatcher and returns the names of the threads they ran on. */
	private static List<String> threadsOf(DispatcherBase dispatcher, int count) throws InterruptedException {
		// Blocks add to the list from several workers at once, so it is synchronised.
		List<String> threads = Collections.synchronizedList(new ArrayList<>());
		CountDownLatch done = new CountDownLatch(count);
		for (int i = 0; i < count; i++) {
			dispatcher.dispatch(null, () -> {
				threads.add(Thread.currentThread().getName());
				done.countDown();
			});
		}
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return threads;
	}

	@Test
	public void blocksRunOnTheSchedulersNamedWorkers() throws InterruptedException {
		// The empty braces create an anonymous subclass; the pool gets core size 2, maximum 4 and
		// one second expressed in nanoseconds.
		ThreadPoolDispatcher pool = new ThreadPoolDispatcher(2, 4, TimeUnit.SECONDS.toNanos(1), "Memo") {
		};
		for (String thread : threadsOf(pool, 6)) {
			assertTrue(thread, thread.startsWith("Memo-worker-"));
		}
		for (String thread : threadsOf(DefaultScheduler.INSTANCE, 3)) {
			assertTrue(thread, thread.startsWith("DefaultDispatcher-worker-"));
		}
		// The unconfined dispatcher's blocks are expected on the default scheduler's worker
		// threads.
		for (String thread : threadsOf(UnconfinedDispatcher.INSTANCE, 3)) {
			assertTrue(thread, thread.startsWith("DefaultDispatcher-worker-"));
		}
	}

	@Test
	public void blockingTasksGrowThePoolPastItsCoreSize() throws InterruptedException {
		// With a core size of 1, each blocking task waits up to 300 ms for all three to arrive;
		// met reaches zero only if three threads ran them at the same time, so the pool must grow
		// to at least three.
		ThreadPoolDispatcher pool = new ThreadPoolDispatcher(1, 4, TimeUnit.SECONDS.toNanos(1), "Blocking") {
		};
		CountDownLatch arrived = new CountDownLatch(3);
		CountDownLatch met = new CountDownLatch(3);
		for (int i = 0; i < 3; i++) {
			pool.dispatchWithContext(() -> {
				arrived.countDown();
				try {
					if (arrived.await(300, TimeUnit.MILLISECONDS)) {
						met.countDown();
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}, Tasks.BLOCKING, false);
		}
		assertTrue(met.await(2, TimeUnit.SECONDS));
	}

	@Test
	public void aLimitedViewRunsAtMostThatManyBlocksAtOnce() throws InterruptedException {
		DispatcherBase limited = DefaultScheduler.INSTANCE.limitParallelism(1);
		AtomicInteger running = new AtomicInteger();
		AtomicInteger most = new AtomicInteger();
		List<Integer> order = Collections.synchronizedList(new ArrayList<>());
		CountDownLatch done = new CountDownLatch(20);
		for (int i = 0; i < 20; i++) {
			int block = i;
			limited.dispatch(null, () -> {
				// running counts blocks inside the body at once and most keeps its peak; a peak of
				// 1 proves no two overlapped, and the order list shows first in, first out.
				most.accumulateAndGet(running.incrementAndGet(), Math::max);
				order.add(block);
				running.decrementAndGet();
				done.countDown();
			});
		}
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(1, most.get());
		for (int i = 0; i < 20; i++) {
			assertEquals(Integer.valueOf(i), order.get(i));
		}

		assertThrows(IllegalArgumentException.class, () -> DefaultScheduler.INSTANCE.limitParallelism(0));
		assertThrows(IllegalArgumentException.class, () -> UnconfinedDispatcher.INSTANCE.limitParallelism(0));
		// Asking the unconfined dispatcher for the full pool size returns the same instance, not a
		// new view.
		assertSame(UnconfinedDispatcher.INSTANCE, UnconfinedDispatcher.INSTANCE.limitParallelism(Tasks.MAX_POOL_SIZE));
	}

	@Test
	public void theTaskContextIsToldAfterEachTaskEvenAFailedOne() throws InterruptedException {
		CountDownLatch told = new CountDownLatch(1);
		// TaskContext is used as a functional interface; its single method is what the task calls
		// when it ends.
		TaskContext context = told::countDown;
		DefaultScheduler.INSTANCE.dispatchWithContext(() -> { }, context, false);
		assertTrue(told.await(10, TimeUnit.SECONDS));

		CountDownLatch afterFailure = new CountDownLatch(1);
		RunnableTask failing = new RunnableTask(() -> {
			throw new IllegalStateException("block");
		}, NanoTimeSource.INSTANCE.nanoTime(), afterFailure::countDown);
		assertThrows(IllegalStateException.class, failing::run);
		assertEquals(0, afterFailure.getCount());
		assertTrue(failing.toString().startsWith("Task["));
	}
}

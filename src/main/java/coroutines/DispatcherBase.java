package coroutines;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import continuation.ExecutionContext;
import internal.Parallelism;

/**
 * Runs blocks somewhere else: on threads, a pool, or wherever the subclass sends them.
 */
public abstract class DispatcherBase {

    public abstract void dispatch(ExecutionContext context, Runnable block);

    /**
     * A view of this dispatcher that runs at most parallelism of its blocks at once, in the order
     * they were dispatched.
     */
    public DispatcherBase limitParallelism(int parallelism) {
        Parallelism.check(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }

    private static final class LimitedDispatcher extends DispatcherBase {
        private final DispatcherBase base;
        private final int parallelism;
        private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
        private final AtomicInteger running = new AtomicInteger();

        LimitedDispatcher(DispatcherBase base, int parallelism) {
            this.base = base;
            this.parallelism = parallelism;
        }

        @Override
        public void dispatch(ExecutionContext context, Runnable block) {
            queue.add(block);
            startWorker(context);
        }

        /**
         * Starts one more worker on the base while blocks wait and fewer than parallelism run.
         */
        private void startWorker(ExecutionContext context) {
            while (!queue.isEmpty()) {
                int now = running.get();
                if (now >= parallelism) {
                    return;
                }
                if (running.compareAndSet(now, now + 1)) {
                    base.dispatch(context, () -> drain(context));
                    return;
                }
            }
        }

        /**
         * A worker: runs queued blocks until none is left.
         */
        private void drain(ExecutionContext context) {
            for (Runnable block = queue.poll(); block != null; block = queue.poll()) {
                try {
                    block.run();
                } catch (Throwable e) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
            running.decrementAndGet();
            // a block queued between the last poll and the decrement needs a worker
            startWorker(context);
        }
    }
}

package scheduler;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Worker threads named after the scheduler take the tasks queued on its Dispatcher.
 */
public final class Scheduler {

    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleWorkerKeepAliveNs;
    public final String schedulerName;

    private final Dispatcher queue = new Dispatcher();
    private final ThreadPoolExecutor workers;
    private final AtomicInteger workerCount = new AtomicInteger();

    public Scheduler(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        this.workers = new ThreadPoolExecutor(corePoolSize, Math.max(corePoolSize, maxPoolSize), idleWorkerKeepAliveNs,
                TimeUnit.NANOSECONDS, queue, block -> {
                    Thread worker = new Thread(block, schedulerName + "-worker-" + workerCount.incrementAndGet());
                    worker.setDaemon(true);
                    return worker;
                });
    }

    /**
     * Queues block as a task of taskContext; a tail dispatch from one of this scheduler's own
     * workers goes to the front of the queue, so that a worker takes it next.
     */
    public void dispatch(Runnable block, TaskContext taskContext, boolean tailDispatch) {
        RunnableTask task = new RunnableTask(block, NanoTimeSource.INSTANCE.nanoTime(), taskContext);
        if (tailDispatch && Thread.currentThread().getName().startsWith(schedulerName + "-worker-")) {
            queue.offerFirst(task);
        } else if (taskContext == Tasks.BLOCKING && workers.getActiveCount() + queue.size() >= workers.getPoolSize()) {
            // No idle worker: raising the core size for this one call starts a new worker while the
            // pool is below maxPoolSize; past corePoolSize it ends after idleWorkerKeepAliveNs idle.
            synchronized (workers) {
                workers.setCorePoolSize(Math.max(corePoolSize, Math.min(workers.getPoolSize() + 1, maxPoolSize)));
                workers.execute(task);
                workers.setCorePoolSize(corePoolSize);
            }
        } else {
            workers.execute(task);
        }
    }

    /**
     * dispatch with defaults: bit 1 of mask leaves out taskContext (NON_BLOCKING), bit 2 leaves
     * out tailDispatch (false).
     */
    public static void dispatch$default(Scheduler scheduler, Runnable block, TaskContext taskContext, boolean tailDispatch, int mask,
            Object marker) {
        if ((mask & 2) != 0) {
            taskContext = Tasks.NON_BLOCKING;
        }
        if ((mask & 4) != 0) {
            tailDispatch = false;
        }
        scheduler.dispatch(block, taskContext, tailDispatch);
    }
}

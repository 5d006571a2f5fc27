/*
 * Dispatcher that owns one Scheduler, built at construction from its pool sizes, idle keep-alive
 * and name. Plain dispatch hands a block to that scheduler with the default task context and flag.
 * dispatchWithContext lets a caller pass a specific TaskContext and the tail-dispatch flag.
 */
package scheduler;

import coroutines.ExecutorDispatcher;

import continuation.ExecutionContext;

public abstract class ThreadPoolDispatcher extends ExecutorDispatcher {

    private final int corePoolSize;

    private final int maxPoolSize;

    private final long idleWorkerKeepAliveNs;

    private final String schedulerName;

    private Scheduler scheduler;

    public ThreadPoolDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // All four fields must be assigned before this call, because createScheduler reads them.
        this.scheduler = createScheduler();
    }

    private final Scheduler createScheduler() {
        return new Scheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        // Mask 6 leaves the task context and the boolean flag at their defaults.
        Scheduler.dispatch$default(this.scheduler, block, null, false, 6, null);
    }

    public final void dispatchWithContext(Runnable block, TaskContext context, boolean tailDispatch) {
        // Passes the caller's context and flag straight through, unlike dispatch, which leaves
        // both at their defaults.
        this.scheduler.dispatch(block, context, tailDispatch);
    }
}

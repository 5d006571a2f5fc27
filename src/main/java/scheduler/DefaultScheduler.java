package scheduler;

/**
 * The shared scheduler with the default pool figures.
 */
public final class DefaultScheduler extends ThreadPoolDispatcher {

    public static final DefaultScheduler INSTANCE = new DefaultScheduler();

    private DefaultScheduler() {
        super(Tasks.CORE_POOL_SIZE, Tasks.MAX_POOL_SIZE, Tasks.IDLE_WORKER_KEEP_ALIVE_NS, Tasks.DEFAULT_SCHEDULER_NAME);
    }
}

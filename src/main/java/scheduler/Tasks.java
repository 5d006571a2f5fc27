/*
 * Holds the shared scheduler settings: two task modes, whose afterTask does nothing and whose
 * toString gives their name, plus the default pool figures. The core size is never below 2, so an
 * eight-processor machine gets 8 and a single-processor one gets 2.
 */
package scheduler;

import java.util.concurrent.TimeUnit;

public abstract class Tasks {

    public static final TaskContext NON_BLOCKING = new Mode("NON_BLOCKING");
    public static final TaskContext BLOCKING = new Mode("BLOCKING");

    public static final String DEFAULT_SCHEDULER_NAME = "DefaultDispatcher";
    public static final int CORE_POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    public static final int MAX_POOL_SIZE = 2097150;
    /**
     * Workers above the core size end after 60 seconds idle.
     */
    public static final long IDLE_WORKER_KEEP_ALIVE_NS = TimeUnit.SECONDS.toNanos(60);

    private static final class Mode implements TaskContext {
        private final String name;

        Mode(String name) {
            this.name = name;
        }

        @Override
        public void afterTask() {
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

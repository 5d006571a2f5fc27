/*
 * Base for scheduler tasks: a Runnable holding a mutable submission time and task context, which
 * default to 0 and NON_BLOCKING.
 */
package scheduler;

public abstract class Task implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public Task(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    public Task() {
        this(0L, Tasks.NON_BLOCKING);
    }
}

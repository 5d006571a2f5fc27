package scheduler;

/**
 * What a task runs as; told after each task that ran in it.
 */
public interface TaskContext {
    void afterTask();
}

package coroutines;

/**
 * A dispatcher that runs its blocks on an executor's threads.
 */
public abstract class ExecutorDispatcher extends DispatcherBase {
}

/*
 * Declares a public abstract subclass of BaseExecutor that adds no members.
 */
package executors;

public abstract class ExecutorBase extends BaseExecutor {
}

package executors;

/**
 * Empty abstract base of the executors.
 */
public abstract class BaseExecutor {
}

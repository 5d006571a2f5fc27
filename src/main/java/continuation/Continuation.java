/*
 * Declares a resumable callback that exposes an execution context and is resumed with an untyped
 * result.
 */
package continuation;

public interface Continuation {
    ExecutionContext getContext();

    void resumeWith(Object result);
}

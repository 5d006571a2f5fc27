/*
 * Singleton dispatcher that sends every block to DefaultScheduler as a BLOCKING task, with no tail
 * dispatch, whatever context it is given.
 */
package scheduler;

import coroutines.DispatcherBase;
import internal.Parallelism;

import continuation.ExecutionContext;

final class UnconfinedDispatcher extends DispatcherBase {

    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();

    private UnconfinedDispatcher() {
    }

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        DefaultScheduler.INSTANCE.dispatchWithContext(block, Tasks.BLOCKING, false);
    }

    @Override
    public DispatcherBase limitParallelism(int parallelism) {
        Parallelism.check(parallelism);
        // Requests at or above MAX_POOL_SIZE get this same instance back; smaller ones go to the
        // base class after the check.
        return parallelism >= Tasks.MAX_POOL_SIZE ? this : super.limitParallelism(parallelism);
    }
}

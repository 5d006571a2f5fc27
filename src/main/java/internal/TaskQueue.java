package internal;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A queue of tasks for worker threads to take; singleConsumer tells that one thread alone takes
 * from it.
 */
public class TaskQueue extends LinkedBlockingDeque<Runnable> {
    public final boolean singleConsumer;

    public TaskQueue(boolean singleConsumer) {
        this.singleConsumer = singleConsumer;
    }
}

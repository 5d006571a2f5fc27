package scheduler;

import internal.TaskQueue;

public final class Dispatcher extends TaskQueue {

    public Dispatcher() {
        // A TaskQueue built with constructor flag false; it adds nothing else.
        super(false);
    }
}

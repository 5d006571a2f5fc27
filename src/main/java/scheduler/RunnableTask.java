/*
 * Wraps a Runnable as a scheduler task that records its submission time and task context. Running
 * the task always notifies the context once the block ends, and toString builds a debug label from
 * the block's class name and address, the time and the context.
 */
package scheduler;

import coroutines.DebugStrings;

public final class RunnableTask extends Task {
    public final Runnable block;

    public RunnableTask(Runnable runnable, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = runnable;
    }

    @Override
    public void run() {
        try {
            this.block.run();
        } finally {
            // The finally block makes afterTask run whether the block returns or throws.
            this.taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        String className = DebugStrings.classSimpleName(this.block);
        String address = DebugStrings.hexAddress(this.block);
        StringBuilder sb = new StringBuilder();
        sb.append("Task[");
        sb.append(className);
        sb.append('@');
        sb.append(address);
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        sb.append(this.taskContext);
        sb.append(']');
        return sb.toString();
    }
}

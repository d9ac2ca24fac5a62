package unnamed;

/**
 * Runs a task; an error it throws goes to onError, and is thrown on when onError does not
 * handle it. context is the thread that ran the task last; awaitFinish is kept for the caller.
 */
public abstract class Worker implements Runnable {
    public final Task task;
    public final boolean awaitFinish;
    public volatile Thread context;

    public Worker(Task task, boolean awaitFinish) {
        this.task = task;
        this.awaitFinish = awaitFinish;
    }

    @Override
    public void run() {
        context = Thread.currentThread();
        try {
            task.run();
        } catch (RuntimeException | Error e) {
            if (!onError(e)) {
                throw e;
            }
        }
    }

    public abstract boolean onError(Throwable e);
}

/*
 * A Worker whose onError reports through ErrorReporter and returns true.
 */
package unnamed;

public class ErrorAwareTask extends Worker {

    public ErrorAwareTask(Task task, boolean awaitFinish) {
        super(task, awaitFinish);
    }

    @Override
    public final boolean onError(Throwable e) {
        ErrorReporter.report(context, e);
        return true;
    }
}

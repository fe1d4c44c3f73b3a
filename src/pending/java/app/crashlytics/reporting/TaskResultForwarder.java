/*
 * Copies the outcome of one Task into a TaskCompletionSource, so whoever holds the source's task
 * sees that result or failure. Modes 0 and 1 behave identically and use the try variants; any
 * other mode uses the set variants. The continuation itself returns null on every path, so
 * chaining on its result yields nothing.
 */
package app.crashlytics.reporting;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.ExecutorService;

public final class TaskResultForwarder implements Continuation {
    public final int mode;
    public final TaskCompletionSource source;

    public TaskResultForwarder(int mode, TaskCompletionSource taskCompletionSource) {
        this.mode = mode;
        this.source = taskCompletionSource;
    }

    /**
     * A task that finished without success and without an exception, such as a cancelled one,
     * leaves the source untouched. Its task then stays pending unless something else completes it.
     */
    @Override
    public final Object then(Task task) {
        TaskCompletionSource source = this.source;
        switch (this.mode) {
            case 0: {
                ExecutorService executorService = Utils.a;
                if (task.isSuccessful()) {
                    // trySetResult returns false if the source is already complete, and that value
                    // is ignored, so the first outcome to arrive wins.
                    source.trySetResult(task.getResult());
                    return null;
                }
                if (task.getException() == null) {
                    return null;
                }
                source.trySetException(task.getException());
                return null;
            }
            case 1: {
                ExecutorService executorService = Utils.a;
                if (task.isSuccessful()) {
                    source.trySetResult(task.getResult());
                    return null;
                }
                if (task.getException() == null) {
                    return null;
                }
                source.trySetException(task.getException());
                return null;
            }
            default: {
                // Unlike the other modes, this one fails if the source is already completed.
                ExecutorService executorService = Utils.a;
                if (task.isSuccessful()) {
                    source.setResult(task.getResult());
                    return null;
                }
                if (task.getException() == null) {
                    return null;
                }
                source.setException(task.getException());
                return null;
            }
        }
    }
}

// Stand-in for the Play Services Task: calls its success or failure listeners on the given executor.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class PendingTask {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    /**
     * A second completion is accepted and overwrites the outcome; a Play Services Task throws
     * DuplicateTaskCompletionException instead.
     */
    public synchronized void setResult(Object result) {
        this.result = result;
        finish();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable r : waiting) {
            r.run();
        }
        waiting.clear();
    }

    public synchronized PendingTask addOnSuccessListener(Executor executor, k4.f_2 listener) {
        whenComplete(() -> {
            if (exception == null) {
                executor.execute(() -> listener.a(result));
            }
        });
        return this;
    }

    public synchronized PendingTask addOnFailureListener(Executor executor, k4.e_2 listener) {
        whenComplete(() -> {
            if (exception != null) {
                executor.execute(() -> listener.o(exception));
            }
        });
        return this;
    }

    private void whenComplete(Runnable r) {
        if (complete) {
            r.run();
        } else {
            waiting.add(r);
        }
    }
}

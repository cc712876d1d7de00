// Stand-in for the measurement library's delayed callback: a Runnable posted on a Handler, cancellable.
package measurement;

import android.os.Handler;

public class StorageCallback {
    public final Handler handler;
    public final Runnable task;
    public boolean cancelled;

    public StorageCallback(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    public void cancel() {
        handler.removeCallbacks(task);
        cancelled = true;
    }
}

// Stand-in for the measurement service call that hands an app-metadata bundle to the service.
package measurement;

import android.util.Log;

import app.measurement.TaskQueue;

public class DatabaseTask implements Runnable {
    public final TaskQueue queue;
    public final UploadBundle bundle;
    public final int kind;

    public DatabaseTask(TaskQueue queue, UploadBundle bundle, int kind) {
        this.queue = queue;
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public void run() {
        queue.sent.add(bundle);
        Log.d("FA", "Service call " + kind + " sent bundle created at " + bundle.createdMillis);
    }
}
